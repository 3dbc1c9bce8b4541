/*
 * Maps an integer guide id to a new guide creator. Each case passes the manager, and
 * EmojiStoreGuide also gets the bundle; an unlisted id returns null. For each guide whose code is
 * shown, its id here equals the value its provideGuideType returns, for example 54 for
 * DoutuSwitchGuide and 64 for DiscountShoppingGuide. Every call builds a new instance.
 */
package app;

import android.os.Bundle;

import com.iflytek.inputmethod.depend.guide.IGuideManager;
import com.iflytek.inputmethod.depend.guide.IGuideViewCreator;

public class GuideViewCreatorFactory {

    public static IGuideViewCreator create(IGuideManager manager, int guideId, Bundle bundle) {
        IGuideViewCreator creator = null;

        switch (guideId) {
            case 2:
                // Id 2 returns null when DeviceCapability.isRestricted() is true. This is the only
                // listed id that can return no creator.
                if (DeviceCapability.isRestricted()) {
                    return null;
                }
                creator = new DetachStartPage(manager);
                break;
            case 5:
                creator = new ChineseEnglishInputGuide(manager);
                break;
            // Ids 6, 47 and 48 share one class, and the constructor gets only the manager, not the
            // id.
            case 6:
            case 47:
            case 48:
                creator = new JumpEntranceGuide(manager);
                break;
            case 7:
                creator = new ClipboardGuide(manager);
                break;
            case 8:
                creator = new FollowWechatGuide(manager);
                break;
            case 12:
                creator = new CrossingCandidatesGuide(manager);
                break;
            // Ids 12 and 13 both build CrossingCandidatesGuide, through two identical cases.
            case 13:
                creator = new CrossingCandidatesGuide(manager);
                break;
            case 14:
                creator = new ImeCommandGuide(manager);
                break;
            case 15:
                creator = new SmsAboutGuide(manager);
                break;
            case 21:
                creator = new MostUsedWordsGuide(manager);
                break;
            case 25:
                creator = new EmojiLongClickGuide(manager);
                break;
            case 30:
                creator = new FestivalThemeGuide(manager);
                break;
            case 34:
                creator = new MoodGuide(manager);
                break;
            case 35:
                creator = new SmsPatternGuide(manager);
                break;
            case 45:
                creator = new SmsNearbyGuide(manager);
                break;
            case 51:
                creator = new TranslationEntranceGuide(manager);
                break;
            case 52:
                // EmojiStoreGuide's constructor accepts the bundle but does not store it.
                creator = new EmojiStoreGuide(manager, bundle);
                break;
            case 53:
                creator = new DetectFunctionGuide(manager);
                break;
            case 54:
                creator = new DoutuSwitchGuide(manager);
                break;
            case 55:
                creator = new GestureUnlockGuide(manager);
                break;
            case 57:
                creator = new FestivalMagicWordsGuide(manager);
                break;
            case 58:
                creator = new SkinCameraGuide(manager);
                break;
            case 59:
                creator = new VoiceScriptGuide(manager);
                break;
            case 61:
                creator = new ElderlyModeGuide(manager);
                break;
            case 64:
                creator = new DiscountShoppingGuide(manager);
                break;
            case 78:
                creator = new ChineseEnglishTypingGuide(manager);
                break;
            case 80:
                creator = new ExpressionEntranceGuide(manager);
                break;
            case 81:
                creator = new ExpressionEntranceRemovedEngineGuide(manager);
                break;
            // Any other id falls through with creator still null.
            default:
                break;
        }

        return creator;
    }
}
