/*
 * Variant of CandidateModule that shows items in a GridPanel and pages 50 items instead of 15.
 */
package app

class ExtendedCandidateModule (

    type : Int,

    moduleName: String,

    moduleIdentifier: String,

    assistContext: AssistContext

) : CandidateModule(type, moduleName, moduleIdentifier, assistContext) {

    public override fun createPanel() {
        if (listener == null) {
            listener = GridPanel(this, this.assistContext)
        }
    }

    public override fun getPageSize(): Int {
        return 50
    }

    companion object
}
