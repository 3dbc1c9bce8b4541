package app;

/**
 * The language values of the speech language dialog's child groups (translations, dialects,
 * foreign languages, minority languages), so a picked value can be told apart by its group.
 */
class LanguageItemsHolder {

    final SpeechDialogManager owner;
    final int[] translates;
    final int[] dialects;
    final int[] foreign;
    final int[] minorities;

    LanguageItemsHolder(SpeechDialogManager owner, int[] translates, int[] dialects, int[] foreign,
                        int[] minorities) {
        this.owner = owner;
        this.translates = translates;
        this.dialects = dialects;
        this.foreign = foreign;
        this.minorities = minorities;
    }
}
