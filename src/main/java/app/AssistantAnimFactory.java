/*
 * Maps integer animation ids to new player instances: ids 1 to 4 go through createAssistantAnim to
 * input-data players, and ids 101 to 105 and 999 go through createThemeAnim to theme players. Each
 * call builds a fresh player bound to the given view. An unknown id yields null, so callers must
 * check the result. The two methods share no ids, so a theme id passed to createAssistantAnim also
 * returns null.
 */
package app;

import android.content.Context;
import android.widget.ImageView;

public class AssistantAnimFactory {

    public final static int UP_LOOK_ANIM = 1;
    public final static int LEFT_LOOK_ANIM = 2;
    public final static int HELLO_ANIM = 3;
    public final static int C_ME = 4;

    public static final int AI_PROOFREAD_ASSISTANT_ANIM = 101;// ai校对主题动画
    public static final int AI_DOUTU_ASSISTANT_ANIM = 102;// 斗图分享主题动画
    public static final int AI_CHAT_HELPER_ASSISTANT_ANIM = 103;// 商务小蜜主题动画
    public static final int AI_FIGURE_TEXT_ASSISTANT_ANIM = 104;// 图文翻译主题动画
    public static final int AI_ASSISTANT_ANIM = 105;// Ai助手主题动画

    /**
     * Theme id for the background-setting player, kept outside the 101 to 105 range but handled by
     * createThemeAnim.
     */
    public static final int SET_BACKGROUND = 999;



    public static InputDataAssistantAnimPlayer createAssistantAnim(Context context, ImageView imageView, int animId) {
        switch (animId) {

            case UP_LOOK_ANIM:
                return new UpLookAssistantAnimation(context, imageView);
            case LEFT_LOOK_ANIM:
                return new LeftLookAssistantAnimation(context, imageView);
            case HELLO_ANIM:
                return new HelloAssistantAnimation(context, imageView);
            case C_ME:
                return new ClickMeAnimPlayer(context, imageView);

            default:
                break;
        }

        return null;

    }

    /**
     * Each theme player built here returns the same constant from getType, so a player's type can
     * be passed back in to recreate it.
     */
    public static ThemeAssistantAnimPlayer createThemeAnim(Context context, ImageView imageView, int animPriority) {

        switch (animPriority) {
            case SET_BACKGROUND:
                return new SetBackgroundAnimPlayer(context, imageView);

            case AI_DOUTU_ASSISTANT_ANIM:
                return new DoutuAnimPlayer(context, imageView);

            case AI_CHAT_HELPER_ASSISTANT_ANIM:
                return new ChatHelperAnimPlayer(context, imageView);

            case AI_FIGURE_TEXT_ASSISTANT_ANIM:
                return new FigureTextAnimPlayer(context, imageView);

            case AI_PROOFREAD_ASSISTANT_ANIM:
                return new ProofreadAnimPlayer(context, imageView);

            case AI_ASSISTANT_ANIM:
                return new AiAssistantAnimPlayer(context, imageView);

            default:
                break;
        }
        return null;
    }

}
