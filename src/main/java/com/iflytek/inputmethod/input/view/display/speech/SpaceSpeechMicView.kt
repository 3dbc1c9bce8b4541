/*
 * Draws a voice-input indicator: a filled circle with a microphone glyph, flanked by rows of thin
 * bars that react to volume. Because onDraw calls invalidate on every frame, the view animates all
 * the time. First the circle grows, then appendBars adds bars outward on each side until
 * finishIntro sizes the working arrays. After that, updateVolume turns each volume sample into
 * per-bar target heights and queues Particle segments on each Bar, which drawBar plays out frame
 * by frame with cosine easing. setModel switches to a loading sweep instead, and reset restarts
 * the intro.
 */
package com.iflytek.inputmethod.input.view.display.speech

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import app.R
import com.iflytek.inputmethod.common.objectpool.ObjectPool
import com.iflytek.inputmethod.common.objectpool.RecyclableObject
import java.util.Random
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow

/**
 * 语音键盘界面
 */
class SpaceSpeechMicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {


    /**
     * Per-side cap on bars: 130dp divided by one bar plus one gap (1dp + 3dp) gives 32.
     */
    private val maxBarCount: Int
    private val linePadding: Float
    private val micWidth: Float
    private val micColor: Int
    private var themeColor = 0


    private val lazyPaint = lazy { Paint(Paint.ANTI_ALIAS_FLAG) } //抗锯齿画笔

    private val lazyRectF = lazy { RectF() } //变换矩形

    /**
     * Starts at 30 only so the arrays and the wrap_content width have a size before the intro;
     * finishIntro replaces it with the real left plus right count.
     */
    private var barCount = 30               //条状矩形总数

    /**
     * Holds the indices of the active bars after shuffling; entry j is paired with amplitudes[j]
     * when heights are summed.
     */
    private var order = IntArray(barCount)           //波纹条柱下标顺序
    private var amplitudes = FloatArray(barCount)      //波纹振幅
    private var activeFlags = BooleanArray(barCount) //可用的波纹条柱

    private val randomCache = lazy { SparseArray<Double>() } //距离加权缓存

    private val randomGenerator = lazy { Random() } //随机数生成器

    private val loadingCache = lazy { SparseArray<Double>() } //loading动画缓存

    private val heightCache = lazy { SparseArray<Double>() } //波浪动画缓存

    private var mode = MODE_IDEL //状态
    private var micVisible =
        true         //麦克风是否可见，应用[micColor]通过xfermode进行视觉效果实现

    private val barWidth = dpToPx(1f);  	//条状矩形宽度
    private val barGap = dpToPx(3f); 	//条状矩形之间的距离

    private val leftBars = mutableListOf<Bar>() //进场动画左侧条状矩形队列
    private val rightBars = mutableListOf<Bar>() //进场动画右侧条状矩形队列

    /**
     * In loading mode, an index into leftBars followed by rightBars.
     */
    private var focusIndex: Int = 0        //正在动画响应的条状矩形下标
    private var reverse: Boolean = false   //loading动画是否正在反向移动
    private var lastTimeMillis: Long = 0   //上次的操作时间毫秒数

    /**
     * Set to barCount^4 in finishIntro, so getScaledWeight divided by it reaches 18 * (1/2)^4 =
     * 1.125 at the middle bar.
     */
    private var scaleFactor = 0.0          //缩放系数
    private var particlePool: ParticlePool? = null //粒子波纹池

    private var contentHeight = 0       //内容高度，不包括padding
    private var radius = 0f             //麦克风半径
    private var centerX = 0f            //麦克风圆心x坐标
    private var centerY = 0f            //麦克风圆心y坐标
    private var animStep = 0f           //进场动画增长幅值
    /**
     * While true, updateVolume ignores samples, and onDraw grows the circle and appends bars
     * instead of animating heights.
     */
    private var introducing = true      //显示进场动画

    private var micOffset = 0f          //麦克风偏移量

    /**
     * Counts quiet samples so that only one in every IDLE_CYCLE quiet samples is processed.
     */
    private var idleCount = 0           //环境音检测

    init {
        // Forces software rendering for this view, which drawMic's CLEAR xfermode is drawn
        // through.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        val array = context.obtainStyledAttributes(attrs, R.styleable.SpaceSpeechMicView)
        themeColor = array.getColor(R.styleable.SpaceSpeechMicView_themColor, Color.BLUE)
        micColor = array.getColor(R.styleable.SpaceSpeechMicView_micColor, Color.WHITE)
        micWidth = array.getDimension(R.styleable.SpaceSpeechMicView_micWidth, dpToPx(2f))
        linePadding = array.getDimension(R.styleable.SpaceSpeechMicView_linePadding, dpToPx(12f))
        array.recycle()
        maxBarCount = (dpToPx(130f) / (barWidth + barGap)).toInt()
    }

    /**
     * 设置主题颜色、麦克风是否可见
     */
    fun setMicAppearance(color: Int, visible: Boolean) {
        // No invalidate is needed here because onDraw already requests a redraw on every frame.
        themeColor = color
        micVisible = visible
    }

    /**
     * 设置麦克风横向位移
     */
    fun setMicOffset(offset: Float) {
        // micOffset is read only in onMeasure, so a new offset shows after the next measure pass.
        micOffset = offset
    }


    /**
     * 更新音量
     */
    fun updateVolume(volume: Int) {
        if (introducing) {
            return
        }
        //环境安静
        var baseAmplitude = min(VOICE_MAX_AMP, volume / 8f)
        var dryToPxFactor: Double
        var amplitude: Float
        val half = barCount/2f
        // Quiet trace: idleCount 0 is reset, becomes 1 and the sample runs with amplitude 0.05;
        // the next two quiet calls only bump it to 2 and 3 and return; the one after resets it and
        // runs again.
        if (baseAmplitude < VOICE_MIN_AMP) {
            if (idleCount in 1 until IDLE_CYCLE) {
                ++idleCount
                return
            } else {
                idleCount = 0
            }
            ++idleCount
            baseAmplitude = VOICE_MIN_AMP
            amplitude = VOICE_DEFAULT_AMP
        } else {
            // A loud sample of base 0.5 gives amplitude 2.5.
            amplitude = VOICE_FACTOR + baseAmplitude
            idleCount = 0
        }

        for (i in 0 until barCount) {
            // index is the distance from the nearer end, negative on the right half; pow(4) in
            // getScaledWeight removes the sign.
            val index = if (i < half) i else i - barCount;
            dryToPxFactor =
                VOICE_BORDER_FACTOR + getScaledWeight(index) / scaleFactor
            // Chance grows toward the middle: with base 0.5 and barCount 60, an end bar gets 0.05
            // * 50 = 2 percent, and the middle bar gets (0.05 + 1.125) * 50 = 58 percent.
            activeFlags[i] = randomChance((baseAmplitude * dryToPxFactor * 100).toInt())
        }

        // Amplitude 2.5 gives 50 plus 0 to 2 minus 1, so 49 to 51 groups; the maximum amplitude
        // 2.6 gives at most 53, which fits the 62 slots finishIntro allocates.
        val groups =
            (VOICE_GROUP_FACTOR * amplitude).toInt() + getRandom() % VOICE_RANDOM_GROUP - VOICE_GROUP_OFFSET
        // 相邻的波纹数
        val neighbors = if (groups <= 0) 1 else groups
        // Peak height grows with the cube root of amplitude and scales with contentHeight, so the
        // wave fits the view height.
        val scale = amplitude.toDouble().pow(VOICE_DRY_PX_FACTOR).toFloat() * contentHeight * VOICE_SCALE_FACTOR //头部最大值
        for (i in 0 until neighbors) {
            val index = if (i < half) i else i - barCount;
            val factor = VOICE_BORDER_FACTOR + getScaledWeight(index) / scaleFactor
            // amplitudes[i] is weighted by slot i's own distance from the ends, and later paired
            // with the shuffled bar in order[i].
            amplitudes[i] = (scale * factor*10).toFloat()
        }

        // Packs the indices of active bars to the front of order, in ascending order before the
        // shuffle.
        var activeCount = 0;
        for (i in 0 until barCount) {
            if (activeFlags[i]) {
                order[activeCount++] = i;
            }
        }
        val usedCount = activeCount;
        if (usedCount > 1) {
            // Up to 30 random pair swaps; when both picks collide, the second is stepped by one,
            // wrapping, so each swap exchanges two different slots.
            val swapCount = Math.min(VOICE_SWAP_COUNT, usedCount);
            for (i in 0 until swapCount) {
                val firstPos = getRandom() % usedCount;
                var secondPos = getRandom() % usedCount;
                if (firstPos == secondPos) {
                    secondPos = (++secondPos) % usedCount;
                }
                order[firstPos] =
                    order[secondPos].also({ order[secondPos] = order[firstPos] });
            }
        }
        // Only pairs that have both an amplitude and an active bar contribute.
        val intersectionCount = Math.min(neighbors, usedCount)
        for (i in 0 until barCount) {
            var targetHeight = barWidth;
            for (j in 0 until intersectionCount) {
                val channelIndex = order[j];
                val dis = Math.abs(channelIndex - i);
                val magnitude = amplitudes[j]
                // Each contribution halves per bar of distance: the bar itself gets the full
                // amplitude, a neighbour one half, two away one quarter.
                targetHeight += magnitude * getFalloff(dis).toFloat();
            }
            // Clamps to the content height so a bar never overflows the padding.
            if (targetHeight > contentHeight) {
                targetHeight = contentHeight.toFloat();
            }
            // leftBars was reversed in finishIntro, so i runs left to right across both sides
            // without a break.
            val element =
                if (i < leftBars.size) leftBars.get(i) else rightBars.get(i - leftBars.size);
            val lastHeight = element.lastHeight;
            // Changes under 1 px queue no animation.
            if (Math.abs(targetHeight - lastHeight) >= VOICE_MIN_CHANGE) {
                // At 0.016 progress per frame, shrinking (0.3) plays over 19 frames and growing
                // (0.135) over 9, so bars rise faster than they fall.
                val duration = if (targetHeight < lastHeight) VOICE_STEP_SLOW else VOICE_STEP_FAST;
                val particle =
                    particlePool?.getObject() as Particle? ?: Particle(0f, 0f, 0f, 0f);
                particle.distance = targetHeight - lastHeight;
                particle.duration = duration;
                particle.position = 0f;
                particle.progress = 0f;
                element.particles.add(particle);
            }
            // lastHeight is updated even when no particle was queued, so it tracks the last target
            // rather than the drawn height.
            element.lastHeight = targetHeight.toInt();
        }
    }

    /**
     * 进入loading状态
     */
    fun setModel(isLoading: Boolean) {
        mode = if (isLoading) MODE_LOADING else MODE_IDEL
    }

    /**
     * 恢复到进场状态
     */
    fun reset() {
        // Restarts the intro from an empty circle; the loading sweep will begin at index 1.
        leftBars.clear();
        rightBars.clear();
        radius = 0f;
        introducing = true;
        mode = MODE_IDEL;
        focusIndex = 1;
    }

    /**
     * 如果左右两边的[leftBars]、[rightBars]可以继续增加就进行增加。
     * 否则就视为完成初始化
     */
    private fun appendBars() {
        if (!introducing) {
            return
        }
        // Reaching the cap on either side ends the intro for both.
        if (leftBars.size >= maxBarCount || rightBars.size >= maxBarCount) {
            //切換视图
            finishIntro()
            return
        }
        val gapWidth = barGap + barWidth
        var appendLeft = false;
        var appendRight = false;
        // x is the bar's left edge; each new bar steps one bar, one gap and one extra pixel
        // farther from the circle.
        var newX = centerX - radius - linePadding - (gapWidth + 1) * leftBars.size;
        // A side stops growing once the next bar would cross the padding; finishIntro runs when
        // neither side can grow.
        if (newX > paddingLeft) {
            val bar = Bar(newX, centerY, barWidth, barWidth.toInt());
            leftBars.add(bar);
            appendLeft = true;
        }
        newX = centerX + radius + linePadding + (gapWidth + 1) * rightBars.size;
        if (newX < width - barWidth - paddingRight) {
            val bar = Bar(newX, centerY, barWidth, barWidth.toInt());
            rightBars.add(bar);
            appendRight = true;
        }
        if (!appendLeft && !appendRight) {
            finishIntro()
        }
    }

    /**
     * 初始化完成
     */
    private fun finishIntro() {
        // Left bars were added moving outward, so reversing them puts the leftmost first and lets
        // leftBars followed by rightBars read left to right.
        leftBars.reverse()
        introducing = false
        barCount = leftBars.size + rightBars.size
        // Rebuilds the arrays for the final bar count; pool, scale and arrays must all be ready
        // before updateVolume stops returning early.
        scaleFactor = (barCount).toDouble().pow(4)
        particlePool = ParticlePool(barCount)
        // 62 leaves room for the most neighbours updateVolume can produce (53) even with few bars.
        val maxCount =  Math.max(62, barCount)
        activeFlags = BooleanArray(barCount)
        amplitudes = FloatArray(maxCount) //波纹振幅
        order = IntArray(maxCount)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // wrap_content height is 60dp plus padding.
        val height: Int = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            (dpToPx(60f) + paddingTop + paddingBottom).toInt()
        } else {
            MeasureSpec.getSize(heightMeasureSpec)
        }
        val width: Int = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            (height + 2 * barCount * barWidth + (barCount - 1) * 2 * barGap + linePadding * 2 + paddingLeft + paddingRight).toInt()
        } else {
            MeasureSpec.getSize(widthMeasureSpec)
        }

        setMeasuredDimension(width, height)
        contentHeight = height - paddingTop - paddingBottom
        centerX = (paddingLeft + width - paddingRight) / 2f + micOffset
        // Clamps the circle centre so a circle of radius contentHeight/2 stays inside the padding
        // despite micOffset.
        if (centerX < paddingLeft + (contentHeight / 2f)) {
            centerX = paddingLeft + (contentHeight / 2f)
        } else if (centerX > width - (contentHeight / 2f) - paddingRight) {
            centerX = width - (contentHeight / 2f) - paddingRight
        }
        centerY = height / 2f + (paddingTop - paddingBottom) / 2f
        // The radius grows by one fifteenth of the content height per frame, reaching the full
        // half-height in 8 frames.
        animStep = contentHeight / 15f
    }


    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val maxRadius = contentHeight / 2f
        if (introducing) {
            if (radius < maxRadius) {
                radius += animStep
                if (radius >= maxRadius) {
                    radius = maxRadius
                }
            } else {
                // Adds up to three bars per side on each frame once the circle is full.
                appendBars()
                appendBars()
                appendBars()
            }
        }
        drawMic(canvas)
        when {
            introducing -> drawIntroBars(canvas)
            mode == MODE_IDEL -> drawIdleBars(canvas)
            else -> drawLoadingBars(canvas)
        }
        // Requests the next frame right away, which drives every animation in this view.
        invalidate()
    }


    /**
     *
     * 绘画麦克风以及头部圆形背景框
     */
    private fun drawMic(canvas: Canvas) {
        lazyPaint.value.color = themeColor
        lazyPaint.value.style = Paint.Style.FILL
        canvas.drawCircle(centerX, centerY, radius, lazyPaint.value)
        // The glyph scales with the circle: its body is 2 * size wide and 3 * size tall.
        val size = radius / 5f
        lazyPaint.value.color = if (micVisible) micColor else Color.TRANSPARENT
        // When hidden, CLEAR mode erases the glyph's pixels from the circle, leaving a mic-shaped
        // hole instead of a white glyph.
        lazyPaint.value.xfermode = if (micVisible) null else PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        lazyRectF.value.set(centerX - size, centerY - size * 2, centerX + size, centerY + size)
        canvas.drawRoundRect(lazyRectF.value, size, size, lazyPaint.value)
        // This local radius shadows the field: the cup arc uses one third of the circle radius.
        val radius = radius / 3f
        lazyRectF.value.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius)
        lazyPaint.value.style = Paint.Style.STROKE
        // Scales the stroke so micWidth applies at a 60dp content height.
        lazyPaint.value.strokeWidth = micWidth * contentHeight / dpToPx(60f)
        lazyPaint.value.strokeCap = Paint.Cap.ROUND
        // Sweeping 180 degrees clockwise from the 3 o'clock point draws the lower half, the cup
        // under the mic body.
        canvas.drawArc(lazyRectF.value, 0f, 180f, false, lazyPaint.value)
        lazyRectF.value.set(
            centerX - size,
            centerY - size * 2,
            centerX + size,
            centerY + size
        )
        // Draws the stand from the bottom of the cup down to 2 * size below the centre.
        canvas.drawLine(centerX, centerY + radius, centerX, centerY + size * 2, lazyPaint.value)
        // Restores fill and themeColor; drawIntroBars and drawLoadingBars draw with the paint as
        // left here.
        lazyPaint.value.xfermode = null
        lazyPaint.value.color = themeColor
        lazyPaint.value.style = Paint.Style.FILL
    }


    /**
     * 绘画条形进入动画--直线跳动
     * @param canvas Canvas
     */
    private fun drawIntroBars(canvas: Canvas) {
        // Intro bars keep their initial height, barWidth, so they show as short dots.
        for (bar in leftBars) {
            val top = bar.y - (bar.height / 2f)
            lazyRectF.value.set(bar.x, top, bar.x + bar.width, top + bar.height)
            canvas.drawRoundRect(lazyRectF.value, 4f, 4f, lazyPaint.value)
        }
        for (bar in rightBars) {
            val top = bar.y - (bar.height / 2f)
            lazyRectF.value.set(bar.x, top, bar.x + bar.width, top + bar.height)
            canvas.drawRoundRect(lazyRectF.value, 4f, 4f, lazyPaint.value)
        }
    }

    /**
     *
     * 绘画波浪条形
     */
    private fun drawIdleBars(canvas: Canvas) {
        lazyPaint.value.style = Paint.Style.FILL
        lazyPaint.value.color = themeColor
        for (bar in leftBars) {
            drawBar(canvas, bar)
        }
        for (bar in rightBars) {
            drawBar(canvas, bar)
        }
    }


    /**
     * 绘画loading动画--焦点在两端之间往返移动
     * @param canvas Canvas
     */
    private fun drawLoadingBars(canvas: Canvas) {
        // Builds a new list on every frame so the sweep runs across both sides as one row.
        val data: MutableList<Bar> = mutableListOf()
        data.addAll(leftBars)
        data.addAll(rightBars)
        // Heights rise to a peak at the focus and fall off over two bars on each side; every other
        // bar drops back to barWidth.
        for (i in data.indices) {
            val distance = Math.abs(i - focusIndex)
            val bar = data[i]
            //1,2,3,4,3,2,1
            when {
                //中心
                i == focusIndex -> bar.height = getLoadingHeight(0)
                //距离中心1个斜度
                distance == 1 -> bar.height = getLoadingHeight(1)
                //距离中心2个斜度
                distance == 2 -> bar.height = getLoadingHeight(2)
                //恢复成宽度
                else -> bar.height = barWidth.toInt()
            }
            val top = bar.y - (bar.height / 2f)
            lazyRectF.value.set(bar.x, top, bar.x + bar.width, top + bar.height)
            canvas.drawRoundRect(lazyRectF.value, 4f, 4f, lazyPaint.value)
        }
        // The focus moves one bar per frame when at least 30 ms have passed; with lastTimeMillis
        // at 0, the first frame always moves it.
        val time = System.currentTimeMillis()
        if (reverse) {
            if (time - lastTimeMillis >= 30) {
                --focusIndex;
                lastTimeMillis = time
                // Turns around at either end, pinning the focus to the first or last index.
                if (focusIndex < 1) {
                    focusIndex = 0
                    reverse = false
                }
            }
        } else {
            if (time - lastTimeMillis >= 30) {
                ++focusIndex;
                lastTimeMillis = time
                if (focusIndex >= data.size - 1) {
                    focusIndex = data.size - 1
                    reverse = true
                }
            }
        }
    }

    private fun drawBar(canvas: Canvas, bar: Bar) {
        var totalHeightChange = 0f
        var i = 0;
        // Sums the height change from every pending particle this frame.
        while (i < bar.particles.size) {
            val particle = bar.particles[i];
            particle.progress = (particle.progress+ VOICE_STEP_PROCESS);
            val nextPosition: Float
            // On the frame that passes the duration, the remaining distance minus position is
            // added, so the particle's total change equals its distance exactly.
            if (particle.progress > particle.duration) {
                nextPosition = particle.distance - particle.position;
                particlePool?.returnObject(bar.particles.removeAt(i));
                // Offsets the i++ below, because removeAt shifted the next particle into slot i.
                i--
            } else {
                // Adds only the step since the previous frame, the eased position minus the last
                // position.
                val position = getWaveOffset(particle.progress, particle.distance, particle.duration);
                val offset = particle.position;
                particle.position = position;
                nextPosition = position - offset;
            }
            totalHeightChange += nextPosition;
            i++
        }
        // Heights never drop below barWidth, so a bar stays at least a dot.
        if (totalHeightChange != 0f) {
            var fixedHeight = bar.height + totalHeightChange;
            bar.height = if (fixedHeight < barWidth) barWidth.toInt() else fixedHeight.toInt()
        } else if (bar.particles.size == 0 && bar.height < barWidth) {
            bar.height = barWidth.toInt()
        }
        val top = bar.y - bar.height / 2;
         lazyRectF.value.set(bar.x, top.toFloat(), bar.x + bar.width, top + bar.height.toFloat());
         canvas.drawRoundRect(lazyRectF.value, 4f, 4f, lazyPaint.value);
    }

    /**
     * 根据条柱距离波纹中心的远近，给[amplitudes]施加不同的权重影响
     * 2^-n
     * @param position
     * @return
     */
    private fun getFalloff(position: Int): Double {
        // Results are cached by distance in a SparseArray, so each power of 0.5 is computed once.
        if (heightCache.value.indexOfKey(position) >= 0) {
            return heightCache.value.get(position)
        } else {
            val result = 0.5.pow(position)
            heightCache.value.put(position, result)
            return result
        }
    }

    /**
     * @return 0-2^31 的int.包含0，不包含2^31。
     */
    private fun getRandom(): Int {
        return abs(randomGenerator.value.nextInt())
    }


    /**
     * 不同距离的加权
     * 18*n^4
     * @param index index
     */
    private fun getScaledWeight(index: Int): Double {
        // Cached by signed index; the value does not depend on barCount, so cached entries stay
        // valid after reset.
        return if (randomCache.value.indexOfKey(index) >= 0) {
            randomCache.value.get(index);
        } else {
            var factor = VOICE_RANDOM_FACTOR
            val v: Double = factor * index.toDouble().pow(4)
            randomCache.value.put(index, v);
            v;
        }
    }

    /**
     * @param rate 0-100，其中(0-1]的概率最低翻一次，100以上为必然发生
     */
    private fun randomChance(rate: Int): Boolean {
        return if (rate <= 0) {
            false;
        } else if (rate >= 100) {
            true;
        } else {
            // Resolution is 0.1 percent: rate 25 passes when the random value mod 1000 is below
            // 250.
            getRandom() % 1000 < rate * 10
        }
    }

    /**
     * 获取[drawLoadingBars]动画对应高度
     * @param distance 距离focus的距离
     * @return 对应高度
     */
    private fun getLoadingHeight(distance: Int): Int {
        if (loadingCache.value.indexOfKey(distance) >= 0) {
            return loadingCache.value.get(distance).toInt()
        } else {
            // Steps down by barWidth per bar of distance: with a 3 px barWidth, distances 0, 1, 2
            // give 12, 9 and 6 px.
            var value = barWidth.let { (4 - distance) * it }.toDouble()
            if (value < barWidth) {
                value = barWidth.toDouble()
            }
            loadingCache.value.put(distance, value)
            return value.toInt()
        }
    }


    /**
     * y = f(x) = -n/2 * (cos(x*pi/t) - 1)
     * 在x从0到t的过程中，y从0平滑过渡到n
     */
    private fun getWaveOffset(process: Float, distance: Float, time: Float): Float {
        // Halfway through the duration, cos is 0, so a 20 px distance has moved 10 px.
        return (-distance / 2 * (cos(process * Math.PI / time) - 1)).toFloat()
    }

    /**
     * 将dp单位的值转换为px单位的值
     */
    private fun dpToPx(dpVal: Float): Float {
        // Uses the system display metrics rather than the view's context resources.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dpVal, Resources.getSystem().displayMetrics
        )
    }


    companion object {
        private const val MODE_IDEL = 1
        private const val MODE_LOADING = 2
        private const val VOICE_DRY_PX_FACTOR = 0.333
        private const val VOICE_SCALE_FACTOR = 0.8f
        private const val VOICE_STEP_FAST = 0.135f
        private const val VOICE_STEP_PROCESS = 0.016f
        private const val VOICE_STEP_SLOW = 0.3f
        private const val VOICE_MIN_AMP = 0.1f
        private const val VOICE_DEFAULT_AMP = 0.05f
        private const val IDLE_CYCLE: Int = 3            //环境安静循环次数
        private const val VOICE_MAX_AMP=0.6f
        private const val VOICE_SWAP_COUNT=30
        private const val VOICE_GROUP_FACTOR=20
        private const val VOICE_GROUP_OFFSET=1
        private const val VOICE_RANDOM_GROUP = 3
        private const val VOICE_FACTOR = 2.0f
        private const val VOICE_RANDOM_FACTOR = 18f
        private const val VOICE_BORDER_FACTOR=0.05f
        private const val VOICE_MIN_CHANGE=1
    }

    /**
     * 条状矩形
     * @property x Float
     * @property y Float
     * @property width Float
     * @property height Int
     * @property particles MutableList<Particle>
     */
    class Bar(val x: Float, val y: Float, val width: Float, var height: Int) {
        /**
         * Pending height animations, added by updateVolume and removed by drawBar once finished.
         */
        val particles = mutableListOf<Particle>() //当前粒子
        /**
         * The last target height from updateVolume, used to compute the next particle's distance.
         */
        var lastHeight = 0
    }

    /**
     * 波纹细胞粒子
     * @property distance Float
     * @property duration Float
     * @property position Float
     * @property progress Float
     */
    class Particle(
        var distance: Float = 0f,
        var duration: Float = 0f,
        var position: Float = 0f,
        var progress: Float = 0f
    ) :
        RecyclableObject() {
        /**
         * Nothing to clear: updateVolume sets all four fields whenever it reuses a pooled
         * particle.
         */
        override fun doRecycle() {
        }
    }


    /**
     * [Particle]池管理类
     * @property cacheSize Int
     */
    class ParticlePool(private val cacheSize: Int) : ObjectPool() {

        /**
         * Creates a new object.
         */
        override fun createNewObject(): RecyclableObject {
            return createParticle()
        }

        protected fun createParticle(): Particle {
            return Particle()
        }

        /**
         * Returns the bar count passed in at construction.
         */
        override fun getClearCnt(): Int {
            return cacheSize
        }
    }
}
