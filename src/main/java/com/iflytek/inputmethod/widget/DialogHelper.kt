/*
 * Builds ready-made dialogs by feeding caller arguments into CommonDialog.Builder (message,
 * sub-message, edit, header-picture and custom-view dialogs), CommonTransparentGuideDialog.Builder
 * (full-screen guide and custom views) or a directly constructed LoadingDialog. Most factories
 * come in pairs: one takes CharSequence, Drawable or View values, the other takes string, drawable
 * or layout resource ids, and most id variants take a nullable negative-text id whose null skips
 * the negative-button call entirely. Every factory creates a fresh builder or dialog per call and
 * the object holds no fields, so calls share no state. Single-button helpers delegate to
 * createDialog, and the date picker builds on createCustomDialog.
 */
package com.iflytek.inputmethod.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.support.annotation.ColorInt
import android.support.annotation.DrawableRes
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.view.Gravity
import android.view.View
import com.iflytek.inputmethod.common.view.dialog.LoadingDialog
import java.util.Calendar
import kotlin.jvm.JvmName
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * [CommonDialog.Builder]
 * [CommonTransparentGuideDialog.Builder]
 * [LoadingDialog]
 */
object DialogHelper {

    /**
     * Always calls setNegativeButton, even when negativeText is null; what the builder does with a
     * null label is up to CommonDialog.Builder. The default gravity 3 is handed to
     * setContentGravity unchanged.
     */
    @JvmStatic
    @JvmOverloads
    fun createDialog(context: Context, title: CharSequence?, msg: CharSequence?,
                     positiveText: CharSequence?, positiveBtnListener: DialogInterface.OnClickListener?,
                     negativeText: CharSequence?, negativeBtnListener: DialogInterface.OnClickListener? = null,
                     cancel: Boolean = true, gravity: Int = 3
    ): Dialog {
        // The chain ends with create(), so every setting must be applied before it; the returned
        // Dialog is not shown yet.
        return CommonDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(positiveText, positiveBtnListener)
                .setNegativeButton(negativeText, negativeBtnListener)
                .setContentGravity(gravity)
                .setCancelable(cancel)
                .create()
    }

    /**
     * Unlike the CharSequence overload, the negative id is an Int? with no default, so Java and
     * Kotlin callers must pass it explicitly, with null meaning no negative button.
     */
    @JvmStatic
    @JvmOverloads
    fun createDialog(context: Context,
                     @StringRes titleResId: Int, @StringRes msgResId: Int,
                     @StringRes positiveTextResId: Int, positiveBtnListener: DialogInterface.OnClickListener?,
                     @StringRes negativeTextResId: Int?, negativeBtnListener: DialogInterface.OnClickListener? = null,
                     cancel: Boolean = true, gravity: Int = 3
    ): Dialog {
        // The builder is kept in a local because the negative button is added conditionally
        // between the fixed setters and create().
        val b = CommonDialog.Builder(context)
                .setTitle(titleResId)
                .setMessage(msgResId)
                .setPositiveButton(positiveTextResId, positiveBtnListener)
        // A null id skips setNegativeButton, so negativeBtnListener is ignored in that case.
        if (negativeTextResId != null)
            b.setNegativeButton(negativeTextResId, negativeBtnListener)
        // Gravity and cancelability are applied after the optional negative button, and create()
        // is still the last call.
        return b.setContentGravity(gravity)
                .setCancelable(cancel)
                .create()
    }

    fun createDialogWithSubMsg(context: Context, title: CharSequence?, msg: CharSequence?, subMsg: CharSequence?,
                               positiveText: CharSequence?, positiveBtnListener: DialogInterface.OnClickListener? = null,
                               negativeText: CharSequence? = null, negativeBtnListener: DialogInterface.OnClickListener? = null,
                               cancel: Boolean = true, gravity: Int = 3
    ): Dialog {
        // Same chain as createDialog plus setSubMessage right before create(); the negative button
        // is set even when negativeText is null.
        return CommonDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(positiveText, positiveBtnListener)
                .setNegativeButton(negativeText, negativeBtnListener)
                .setContentGravity(gravity)
                .setCancelable(cancel)
                .setSubMessage(subMsg).create()
    }

    /**
     * The negative id defaults to null here, so a Kotlin call that stops after the positive
     * listener yields a dialog with only a positive button.
     */
    @JvmStatic
    @JvmOverloads
    fun createDialogWithSubMsg(context: Context,
                               @StringRes titleResId: Int, @StringRes msgResId: Int,
                               @StringRes subMsgResId: Int,
                               @StringRes positiveTextResId: Int, positiveBtnListener: DialogInterface.OnClickListener? = null,
                               @StringRes negativeTextResId: Int? = null, negativeBtnListener: DialogInterface.OnClickListener? = null,
                               cancel: Boolean = true, gravity: Int = 3
    ): Dialog {
        // Positive text is always set; the rest of the chain waits for the optional negative
        // button.
        val b = CommonDialog.Builder(context)
                .setTitle(titleResId)
                .setMessage(msgResId)
                .setPositiveButton(positiveTextResId, positiveBtnListener)
        // Only a non-null id adds the negative button.
        if (negativeTextResId != null)
            b.setNegativeButton(negativeTextResId, negativeBtnListener)
        // The sub-message is set after the buttons and before create().
        return b.setSubMessage(subMsgResId)
                .setContentGravity(gravity)
                .setCancelable(cancel)
                .create()
    }

    /**
     * Gives a dialog with one button that has no click listener, is cancelable, and uses the
     * default gravity 3.
     */
    @JvmStatic
    fun createSingleBtnDialog(context: Context, title: CharSequence?, msg: CharSequence?,
                              positiveText: CharSequence?
    ): Dialog {
        // Passing null for the negative text and listener picks the CharSequence createDialog
        // overload, because the id overload's Int parameters cannot take null.
        return createDialog(context, title, msg, positiveText, null, null, null, true)
    }

    @JvmStatic
    fun createSingleBtnDialog(context: Context, title: CharSequence?, msg: CharSequence?,
                              positiveBtnListener: DialogInterface.OnClickListener?,
                              positiveText: CharSequence?
    ): Dialog {
        // Forwards to createDialog with the arguments reordered back to text then listener, no
        // negative button and cancel fixed to true.
        return createDialog(context, title, msg, positiveText, positiveBtnListener, null, null, true)
    }

    /**
     * Exposes cancelability and gravity, which the two shorter overloads fix at true and 3.
     */
    @JvmStatic
    @JvmOverloads
    fun createSingleBtnDialog(context: Context, title: CharSequence?, msg: CharSequence?,
                              positiveText: CharSequence?, positiveBtnListener: DialogInterface.OnClickListener?,
                              isCancelable: Boolean = true, gravity: Int = 3
    ): Dialog {
        // The negative text and listener are always null here.
        return createDialog(context, title, msg, positiveText, positiveBtnListener, null, null, isCancelable, gravity)
    }

    /**
     * Resource-id version of the single-button dialog.
     */
    @JvmStatic
    @JvmOverloads
    fun createSingleBtnDialog(context: Context, @StringRes titleResId: Int, @StringRes msgResId: Int,
                              @StringRes positiveTextResId: Int, positiveBtnListener: DialogInterface.OnClickListener?,
                              isCancelable: Boolean = true, gravity: Int = 3
    ): Dialog {
        // The null negative id makes createDialog skip setNegativeButton, so no negative button is
        // created at all.
        return createDialog(context, titleResId, msgResId, positiveTextResId, positiveBtnListener,
                null, null, isCancelable, gravity)
    }

    //////////////////////////////////////////////////////////////////////////////


    @JvmStatic
    @JvmOverloads
    fun createEditableDialog(context: Context, title: CharSequence?, hint: CharSequence = "",
                             editContentText: CharSequence = "", maxLength: Int,
                             positiveText: CharSequence?, positiveBtnListener: CommonDialog.OnTextSaveListener?,
                             negativeText: CharSequence?, negativeBtnListener: DialogInterface.OnClickListener? = null,
                             cancel: Boolean = true
    ): Dialog {
        // setIsEditDialog(true) switches the builder to edit mode before the hint, content and
        // length limit are applied. The positive listener is a CommonDialog.OnTextSaveListener, so
        // this picks a different setPositiveButton overload than the message dialogs. No content
        // gravity is set.
        return CommonDialog.Builder(context)
                .setTitle(title)
                .setIsEditDialog(true)
                .setEtHintText(hint)
                .setEtContentText(editContentText)
                .setMaxLength(maxLength)
                .setPositiveButton(positiveText, positiveBtnListener)
                .setNegativeButton(negativeText, negativeBtnListener)
                .setCancelable(cancel)
                .create()
    }

    @JvmStatic
    @JvmOverloads
    fun createEditableDialog(context: Context, @StringRes titleResId: Int, @StringRes hintResId: Int,
                             editContentText: CharSequence = "", maxLength: Int,
                             @StringRes positiveTextResId: Int, positiveBtnListener: CommonDialog.OnTextSaveListener?,
                             @StringRes negativeTextResId: Int, negativeBtnListener: DialogInterface.OnClickListener? = null,
                             cancel: Boolean = true
    ): Dialog {
        // The negative id is a non-null Int here, so setNegativeButton is always called, unlike
        // the other id-based factories.
        return CommonDialog.Builder(context)
                .setTitle(titleResId)
                .setIsEditDialog(true)
                .setEtHintText(hintResId)
                .setEtContentText(editContentText)
                .setMaxLength(maxLength)
                .setPositiveButton(positiveTextResId, positiveBtnListener)
                .setNegativeButton(negativeTextResId, negativeBtnListener)
                .setCancelable(cancel)
                .create()
    }


    //////////////////////////////////////////////////////////////////////////////

    @JvmStatic
    @JvmOverloads
    fun createHeaderPicDialog(context: Context, title: CharSequence?, msg: CharSequence?,
                              headerPic: Drawable,
                              positiveText: CharSequence?, positiveBtnListener: DialogInterface.OnClickListener?,
                              negativeText: CharSequence?, negativeBtnListener: DialogInterface.OnClickListener? = null,
                              cancel: Boolean = true, gravity: Int = 3
    ): Dialog {
        // The header picture is set right after the title and before the message.
        return CommonDialog.Builder(context)
                .setTitle(title)
                .setHeaderPic(headerPic)
                .setMessage(msg)
                .setPositiveButton(positiveText, positiveBtnListener)
                .setNegativeButton(negativeText, negativeBtnListener)
                .setContentGravity(gravity)
                .setCancelable(cancel)
                .create()
    }

    /**
     * The header picture is a drawable resource id passed to the builder's id-based setHeaderPic.
     */
    @JvmStatic
    @JvmOverloads
    fun createHeaderPicDialog(context: Context, @StringRes titleResId: Int, @StringRes msgResId: Int,
                              @DrawableRes headerPicResId: Int,
                              @StringRes positiveTextResId: Int, positiveBtnListener: DialogInterface.OnClickListener?,
                              @StringRes negativeTextResId: Int?, negativeBtnListener: DialogInterface.OnClickListener? = null,
                              cancel: Boolean = true, gravity: Int = 3
    ): Dialog {
        // The builder is kept in a local so the negative button can be added only for a non-null
        // id.
        val b = CommonDialog.Builder(context)
                .setTitle(titleResId)
                .setHeaderPic(headerPicResId)
                .setMessage(msgResId)
                .setPositiveButton(positiveTextResId, positiveBtnListener)
        // A null negativeTextResId leaves the dialog with only the positive button.
        if (negativeTextResId != null)
            b.setNegativeButton(negativeTextResId, negativeBtnListener)
        return b.setContentGravity(gravity)
                .setCancelable(cancel)
                .create()
    }

    @JvmStatic
    fun createHeaderPicDialogSpecial(context: Context, title: CharSequence?, msg: CharSequence?,
                                     headerPic: Drawable,
                                     positiveText: CharSequence?, positiveBtnListener: DialogInterface.OnClickListener?,
                                     @ColorInt positiveBtnColor: Int,
                                     negativeText: CharSequence?, negativeBtnListener: DialogInterface.OnClickListener? = null,
                                     cancel: Boolean = true, gravity : Int = 3
    ): Dialog {
        // Uses the three-argument setPositiveButton overload, which takes a @ColorInt between the
        // text and the listener; the negative button gets no colour.
        return CommonDialog.Builder(context)
                .setTitle(title)
                .setHeaderPic(headerPic)
                .setMessage(msg)
                .setPositiveButton(positiveText, positiveBtnColor, positiveBtnListener)
                .setNegativeButton(negativeText, negativeBtnListener)
                .setContentGravity(gravity)
                .setCancelable(cancel)
                .create()
    }

    //////////////////////////////////////////////////////////////////////////////

    @JvmStatic
    @JvmOverloads
    fun createCustomDialog(context: Context, title: CharSequence,
                           contentView: View,
                           positiveText: CharSequence?, positiveBtnListener: DialogInterface.OnClickListener?,
                           negativeText: CharSequence?, negativeBtnListener: DialogInterface.OnClickListener? = null,
                           cancel: Boolean = true
    ): CommonDialog {
        // Returns the concrete CommonDialog rather than Dialog, which createDatePickerDialog
        // relies on to attach its own show listener. The title is non-null here, unlike the other
        // text factories.
        return CommonDialog.Builder(context)
                .setTitle(title)
                .setView(contentView)
                .setPositiveButton(positiveText, positiveBtnListener)
                .setNegativeButton(negativeText, negativeBtnListener)
                .setCancelable(cancel)
                .create()
    }


    /**
     * The content is a layout resource id, which setView receives instead of a View.
     */
    @JvmStatic
    @JvmOverloads
    fun createCustomDialog(context: Context, @StringRes titleResId: Int,
                           @LayoutRes contentViewResId: Int,
                           @StringRes positiveTextResId: Int, positiveBtnListener: DialogInterface.OnClickListener?,
                           @StringRes negativeTextResId: Int?, negativeBtnListener: DialogInterface.OnClickListener? = null,
                           cancel: Boolean = true
    ): CommonDialog {
        // No content gravity is set for custom-view dialogs.
        val b = CommonDialog.Builder(context)
                .setTitle(titleResId)
                .setView(contentViewResId)
                .setPositiveButton(positiveTextResId, positiveBtnListener)
        // Only a non-null id adds the negative button.
        if (negativeTextResId != null)
            b.setNegativeButton(negativeTextResId, negativeBtnListener)
        return b.setCancelable(cancel)
                .create()
    }

    //////////////////////////////////////////////////////////////////////////////

    @JvmStatic
    @JvmOverloads
    fun createFullScreenGuideDialog(context: Context,
                                    @DrawableRes guidePicResId: Int,
                                    @StringRes guideContentResId: Int,
                                    @StringRes positiveTextResId: Int, positiveBtnListener: DialogInterface.OnClickListener?,
                                    @StringRes negativeTextResId: Int? = null, negativeBtnListener: DialogInterface.OnClickListener? = null,
                                    textGravity: Int = Gravity.CENTER
    ): Dialog {
        // Image, text, text gravity and positive button are always set; textGravity defaults to
        // Gravity.CENTER.
        val b = CommonTransparentGuideDialog.Builder(context)
                .setImgDrawable(guidePicResId)
                .setContent(guideContentResId)
                .setTextGravity(textGravity)
                .setPositiveButton(positiveTextResId, positiveBtnListener)
        // The negative id defaults to null, so the plain call gives a guide with a single button.
        if (negativeTextResId != null)
            b.setNegativeButton(negativeTextResId, negativeBtnListener)
        return b.create()
    }

    /**
     * String-based version; negativeText is nullable but has no default, so callers must pass it.
     */
    @JvmStatic
    @JvmOverloads
    fun createFullScreenGuideDialog(context: Context,
                                    guidePic: Drawable,
                                    guideContent: String,
                                    positiveText: String, positiveBtnListener: DialogInterface.OnClickListener?,
                                    negativeText: String?, negativeBtnListener: DialogInterface.OnClickListener? = null,
                                    textGravity: Int = Gravity.CENTER
    ): Dialog {
        // setNegativeButton is called even for a null negativeText.
        return CommonTransparentGuideDialog.Builder(context)
                .setImgDrawable(guidePic)
                .setContent(guideContent)
                .setTextGravity(textGravity)
                .setPositiveButton(positiveText, positiveBtnListener)
                .setNegativeButton(negativeText, negativeBtnListener)
                .create()
    }

    /**
     * cancel defaults to false, so unlike the message dialogs this one is not cancelable unless
     * asked.
     */
    @JvmStatic
    @JvmOverloads
    fun createFullScreenCustomDialog(context: Context, view: View, cancel: Boolean = false,
                                     showListener: DialogInterface.OnShowListener? = null,
                                     dismissListener: DialogInterface.OnDismissListener? = null
    ): Dialog {
        // Null show or dismiss listeners are forwarded to the builder as they are.
        return CommonTransparentGuideDialog.Builder(context)
                .setCustomView(view)
                .setCancelable(cancel)
                .setOnShowListener(showListener)
                .setOnDismissListener(dismissListener)
                .create()
    }

    /**
     * Same as the View overload, but the builder receives a layout id to inflate.
     */
    @JvmStatic
    @JvmOverloads
    fun createFullScreenCustomDialog(context: Context, @LayoutRes viewResId: Int, cancel: Boolean = false,
                                     showListener: DialogInterface.OnShowListener? = null,
                                     dismissListener: DialogInterface.OnDismissListener? = null
    ): Dialog {
        // Cancelability and both listeners are applied before create().
        return CommonTransparentGuideDialog.Builder(context)
                .setCustomView(viewResId)
                .setCancelable(cancel)
                .setOnShowListener(showListener)
                .setOnDismissListener(dismissListener)
                .create()
    }

    //////////////////////////////////////////////////////////////////////////////

    @JvmStatic
    @JvmOverloads
    fun createLoadingDialog(context: Context, msg: String? = null, cancel: Boolean = false
    ): LoadingDialog {
        // The LoadingDialog is constructed directly and configured inside apply, which returns the
        // same instance.
        return LoadingDialog(context).apply {
            // The bound reference calls setLoadingContent only for a non-null message; with null
            // the dialog keeps whatever content LoadingDialog starts with.
            msg?.let(this::setLoadingContent)
            setLoadingCancelable(cancel)
        }
    }

    @JvmStatic
    @JvmName("createLoadingDialog1")
    @JvmOverloads
    fun createLoadingDialog(context: Context, @StringRes msgResId: Int = 0, cancel: Boolean = false
    ): LoadingDialog {
        // msgResId 0 serves as "no message", so the default call leaves the content untouched.
        return LoadingDialog(context).apply {
            // Only a non-zero id is passed to setLoadingContent.
            if (msgResId != 0) {
                setLoadingContent(msgResId)
            }
            // cancel defaults to false, so the loading dialog cannot be cancelled unless the
            // caller asks for it.
            setLoadingCancelable(cancel)
        }
    }

    //////////////////////////////////////////////////////////////////////////////

    /** return dialog */
    fun createDatePickerDialog(context: Context,
                               title: String, minDate: Long, maxDate: Long, curDate: Long,
                               callback: (result: Long) -> Unit,
                               positiveText: String, negativeText: String?): Dialog {
        // The picker view is built before the dialog so the positive listener below can capture
        // it.
        val dateView = DatePickerView(context)
        // Both limits are set before the dialog exists; no check in this method that minDate is
        // not greater than maxDate or that curDate lies between them.
        dateView.setMinDate(minDate)
        dateView.setMaxDate(maxDate)
        // The positive listener reads dateView.getResult() at click time, so the callback gets the
        // date shown when the button is pressed, not curDate. The negative button has no listener,
        // and the dialog is cancelable.
        val dialog = createCustomDialog(context, title, dateView, positiveText,
                DialogInterface.OnClickListener { _, _ ->
                    callback(dateView.getResult())
                }, negativeText, null, true)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = curDate
        dateView.setOnDateChangedListener { year, month, day ->
            calendar.set(year, month, day)
        }
        // setOnShowListener is called on the CommonDialog returned by createCustomDialog; any show
        // listener set on it before this call is replaced.
        return dialog.apply {
            // the view only takes the start date once the dialog is shown
            setOnShowListener {
                // The listener runs on every show, so showing the same dialog again resets the
                // picker to curDate and drops the earlier selection.
                dateView.setCurrentDate(curDate)
            }
        }
    }
}
