package app

class AssistState {
    var pageId: String = "-1"
    var dialogShowing: Boolean = false

    var source: String = ""
    var reportParam: String = ""
    var sourceType: Int = 0

    var reported: Boolean = false
    var permissionGranted: Boolean = false
    var dismissed: Boolean = false
    var cancelled: Boolean = false

    var retryPending: Boolean = false
    var retryCount: Int = 0
    var locationEnabled: Boolean = false

    /** The panel shown by the multi-type assistant: its type (2 post, 3 comment, 5 discuss),
     * name, editor and entrance from the opening extras, and its page status. */
    var type: Int = 0
    var typeName: String = ""
    var editor: String = "-1"
    var entrance: String = "2"
    var status: Int = 0

    /** The package of the application being typed into, set each time the assistant shows. */
    var pkgName: String = ""

    /** Set once a meme of the assistant strip has been sent. */
    var committed: Boolean = false

    /** The input style the proofreading log reports (0 is logged as Chinese input). */
    var inputStyle: Int = 0

    /** The height kept free below the assistant's lists (the footer spacing), 0 for none. */
    var footHeight: Int = 0

    /** True between the keyboard's start (event 3) and finish (event 4) of input. */
    var active: Boolean = false

    /** 1 once a key has opened the assistant (setModeSwitched), 0 while it showed by itself. */
    var mode: Int = 0

    /** Set when the user closes the panel with its close button. */
    var closedByUser: Boolean = false

    /** Set once the first show has moved to a module other than the default one. */
    var firstShowDone: Boolean = false

    fun isFirstShow(): Boolean = !firstShowDone

    fun setModeSwitched(switched: Boolean) {
        mode = if (switched) 1 else 0
    }

    /**
     * source becomes "2", not its initial "". The reported, permission, retry and cancel flags
     * keep their values.
     */
    fun reset() {
        this.sourceType = 0
        this.dialogShowing = false
        this.pageId = "-1"
        this.source = "2"
        this.retryCount = 0
        this.reportParam = ""
    }

    fun resetDialogShowing() {
        this.dialogShowing = false
    }
}
