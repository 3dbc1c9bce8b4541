package app;

/**
 * Maps a type code to a folder name. Codes 0, 1, 2 and 5 each have one, and any other code yields
 * an empty string.
 */
public class EmoticonPathHelper {
    public static String getFolderName(int type) {
        if (type != 5) {
            switch (type) {
                case 0:
                    return "d_1_emoji";
                case 1:
                    return "d_2_emoticon";
                case 2:
                    return "d_3_gifemoji";
                default:
                    return "";
            }
        }
        return "d_4_shangdian";
    }
}
