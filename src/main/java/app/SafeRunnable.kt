package app

/**
 * The assistant's tasks name their base SafeRunnable; it is BaseTask (execute() run with its
 * errors caught).
 */
typealias SafeRunnable = BaseTask
