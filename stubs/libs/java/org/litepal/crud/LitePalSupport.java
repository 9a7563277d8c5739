// Stand-in for LitePal's org.litepal.crud.LitePalSupport: a model saved by org.litepal.LitePal's small SQLite store.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    /** The row id, kept as LitePal keeps it; 0 until saved. */
    protected long baseObjId;

    /** Inserts the model, or replaces its row once it has one. */
    public boolean save() {
        return LitePal.store(this);
    }
}
