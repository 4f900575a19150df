package app.editor;

import tasks.BaseTask;

/**
 * A BaseTask whose execute does nothing, for callers needing a task without work.
 */
public final class EmptyTask extends BaseTask {
    @Override
    public final void execute() {
    }
}
