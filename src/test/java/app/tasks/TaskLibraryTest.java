/*
 * Runs callables on a background pool through TaskRunner and checks the CompletableTask they
 * complete and the listeners added to it. A ClientAdapter carries a CountDownLatch as its
 * delegate, which success or failure listeners count down, so waiting on it shows which side
 * fired. A TaskCompleter shows that the first completion sticks and that listeners added later
 * still hear of it.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.adapter.ClientAdapter;
import app.tasks.internal.CallbackListener;
import app.tasks.internal.CompletableTask;
import app.tasks.internal.ExecutorHolder;
import app.tasks.internal.FailureListener;
import app.tasks.internal.SuccessListener;
import app.tasks.internal.TaskRunner;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The HMS-style tasks library: a callable run in the background completes a task and its listeners hear of it. */
public class TaskLibraryTest {
    private static CompletableTask run(java.util.concurrent.Callable<Object> callable) {
        return TaskRunner.INSTANCE.callInBackground(BackgroundExecutor.INSTANCE.threadPool, callable);
    }

    private static boolean await(ClientAdapter adapter) throws InterruptedException {
        // Waits at most five seconds and answers false on timeout instead of hanging the test.
        return ((CountDownLatch) adapter.delegate).await(5, TimeUnit.SECONDS);
    }

    @Test
    public void successCountsDownTheAwaitLatchOnlyOnTheSuccessSide() throws Exception {
        CompletableTask task = run(() -> 42);
        ClientAdapter onSuccess = new ClientAdapter(29);
        ClientAdapter onFailure = new ClientAdapter(29);
        task.addListener(new SuccessListener(ExecutorHolder.INSTANCE.executor, onSuccess));
        task.addListener(new FailureListener(ExecutorHolder.INSTANCE.executor, onFailure));
        assertTrue(await(onSuccess));
        assertEquals(42, task.getResult());
        assertTrue(task.isSuccessful());
        // The failure latch still reads 1: it started at one and no failure listener counted it
        // down.
        assertEquals(1L, ((CountDownLatch) onFailure.delegate).getCount());
    }

    @Test
    public void aThrowingCallableFailsTheTask() throws Exception {
        CompletableTask task = run(() -> {
            throw new IOException("offline");
        });
        ClientAdapter onSuccess = new ClientAdapter(29);
        ClientAdapter onFailure = new ClientAdapter(29);
        // Listeners are added in the opposite order from the first test, showing that the order of
        // adding does not choose the side that fires.
        task.addListener(new FailureListener(ExecutorHolder.INSTANCE.executor, onFailure));
        task.addListener(new SuccessListener(ExecutorHolder.INSTANCE.executor, onSuccess));
        assertTrue(await(onFailure));
        assertFalse(task.isSuccessful());
        assertEquals("offline", task.getException().getMessage());
        assertEquals(1L, ((CountDownLatch) onSuccess.delegate).getCount());
        // getResult on a failed task throws a RuntimeException whose cause is the callable's
        // IOException.
        try {
            task.getResult();
            fail("a failed task has no result");
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof IOException);
        }
    }

    @Test
    public void theFirstCompletionWinsAndLateListenersHearAtOnce() {
        TaskCompleter completer = new TaskCompleter();
        List<TaskResult> heard = new ArrayList<>();
        // Added before completion, this listener hears once the first result is set.
        completer.task.addListener(new CallbackListener(ExecutorHolder.INSTANCE.executor, heard::add));
        assertFalse(completer.task.isSuccessful());
        completer.setResult("first");
        // Both later completions are ignored: the result stays "first" and getException stays
        // null.
        completer.setException(new IllegalStateException("late"));
        completer.setResult("second");
        assertEquals("first", completer.task.getResult());
        assertEquals(null, completer.task.getException());
        // A listener added after completion is called at once, since the size is checked right
        // away. Both listeners receive the task itself.
        completer.task.addListener(new CallbackListener(ExecutorHolder.INSTANCE.executor, heard::add));
        assertEquals(2, heard.size());
        assertSame(completer.task, heard.get(0));
        assertSame(completer.task, heard.get(1));
    }
}
