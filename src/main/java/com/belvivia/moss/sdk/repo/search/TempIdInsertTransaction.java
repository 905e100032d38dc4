/*
 * WCDB transaction that inserts each id from the list as its own row in the temporary table
 * temp_uni_ids, one INSERT per id, and then invalidates the handle.
 */
package com.belvivia.moss.sdk.repo.search;

import com.tencent.wcdb.core.Handle;
import com.tencent.wcdb.core.Transaction;

import java.util.ArrayList;
import java.util.Iterator;

public final class TempIdInsertTransaction implements Transaction {
    public final int which;
    public final ArrayList ids;

    public TempIdInsertTransaction(int i, ArrayList arrayList) {
        this.which = i;
        this.ids = arrayList;
    }

    @Override
    public final boolean insideTransaction(Handle handle) {
        // Quotes are doubled so an id cannot break out of the SQL literal.
        switch (this.which) {
            case 0:
                // An empty list inserts nothing. A null element fails on replace with a
                // NullPointerException.
                Iterator it = this.ids.iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    handle.execute("INSERT INTO temp_uni_ids (id) VALUES ('" + str.replace("'", "''") + "')");
                }
                handle.invalidate();
                break;
            default:
                Iterator it2 = this.ids.iterator();
                while (it2.hasNext()) {
                    String str2 = (String) it2.next();
                    handle.execute("INSERT INTO temp_uni_ids (id) VALUES ('" + str2.replace("'", "''") + "')");
                }
                handle.invalidate();
                break;
        }

        // Returning true tells WCDB to commit the inserts.
        return true;
    }
}
