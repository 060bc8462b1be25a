/*
 * Declares nothing of its own; all of its behaviour comes from SchedulerBase.
 */
package app.dispatch2;

import rules.binary.SchedulerBase;

public final class SharedScheduler extends SchedulerBase {
}
