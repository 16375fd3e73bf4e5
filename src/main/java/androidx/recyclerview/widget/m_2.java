// The R8-merged comparator class androidx.recyclerview.widget.m_2 (kind 4: beauty resource order).
package androidx.recyclerview.widget;

import beauty.BeautyResourceMessage;
import beauty.BeautySession;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class m_2 implements Comparator<Object> {
    public final int kind;

    public m_2(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 4: resources in the order their kinds are listed in BeautySession.effectPathByResource
     * (filter, full makeup, then single makeup parts), unknown kinds last. The original criterion
     * is not in the tree; this order lets single parts override a full makeup.
     */
    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 4:
                return Integer.compare(rank((BeautyResourceMessage) a), rank((BeautyResourceMessage) b));
            default:
                throw new IllegalStateException("m_2 kind " + kind);
        }
    }

    private static int rank(BeautyResourceMessage resource) {
        List<String> kinds = new ArrayList<>(BeautySession.effectPathByResource.keySet());
        int index = kinds.indexOf(resource.kind);
        return index < 0 ? kinds.size() : index;
    }
}
