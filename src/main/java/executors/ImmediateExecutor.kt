package executors

import java.util.concurrent.Executor

/** Runs each command at once on the calling thread. */
object ImmediateExecutor : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }
}
