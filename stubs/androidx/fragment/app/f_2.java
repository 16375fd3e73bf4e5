// Stand-in for androidx.fragment's DefaultSpecialEffectsController.AnimationInfo (obfuscated name f_2).
package androidx.fragment.app;

import java.util.LinkedHashSet;
import java.util.Set;

public class f_2 {
    /** The operation the animation belongs to. */
    public Operation c;

    public f_2(Operation c) {
        this.c = c;
    }

    /** A special-effects operation and its controller. */
    public static class Operation {
        public Effects a = new Effects();
    }

    /** The running effects of an operation; completing the last one ends it. */
    public static class Effects {
        public final Set<f_2> running = new LinkedHashSet<>();
        public boolean completed;

        public void c(f_2 effect) {
            running.remove(effect);
            if (running.isEmpty()) {
                completed = true;
            }
        }
    }
}
