/*
 * Runs one of three jobs chosen by kind, all reading the same list field. Kind 0 loads group
 * message extension rows for the rumor ids in the list. Kind 1 writes the list into two search
 * tables. Any other kind returns the classifier of the list's first element.
 */
package com.belvivia.moss.base.manager;

import com.belvivia.moss.sdk.model.schema.DBGroupMessageExtension;
import com.belvivia.moss.sdk.model.schema.DBSearchContact;
import com.belvivia.moss.sdk.repo.DatabaseManager;
import com.belvivia.moss.sdk.repo.search.SearchContactRepo;
import com.belvivia.moss.sdk.util.CountlyUtils;
import com.belvivia.moss.sdk.util.L;

import activitytracker.AppConfig;

import app.repo.flow.GroupMessageExtensionRepo;

import java.util.ArrayList;

import kotlin.reflect.KType;
import kotlin.Unit;

public final class DbSearchTask implements functions.Action {
    public final int kind;
    public final ArrayList items;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ArrayList items = this.items;
                GroupMessageExtensionRepo.instance.getClass();
                ArrayList list;
                try {
                    list = DatabaseManager.getDatabase().getAllObjects(DBGroupMessageExtension.allFields(), "group_msg_ext", DBGroupMessageExtension.rumorId.in(items));
                } catch (Throwable e) {
                    L.e(e);
                    CountlyUtils.INSTANCE.recordHandledException(e);
                    if (AppConfig.debug) {
                        androidx.lifecycle.o2_2.u(e, new StringBuilder("DBException: "));
                    }
                    // Failures are logged and reported to Countly, then null is returned, so
                    // callers must treat null as a failed query rather than an empty result.
                    list = null;
                }
                return list;
            }
            case 1: {
                // The same objects go into both search_contact and search_contact_py, using all
                // binding fields.
                DatabaseManager.getSearchDatabase().insertObjects(this.items, DBSearchContact.INSTANCE.allBindingFields(), "search_contact");
                DatabaseManager.getSearchDatabase().insertObjects(this.items, DBSearchContact.INSTANCE.allBindingFields(), "search_contact_py");
                return Unit.INSTANCE;
            }
            default: {
                // The list must hold at least one KType; an empty list throws here.
                return ((KType) this.items.get(0)).getClassifier();
            }
        }
    }

    public DbSearchTask(int kind, ArrayList items) {
        this.kind = kind;
        this.items = items;
    }

    /**
     * The repo argument is not stored; this constructor always gives kind 1.
     */
    public DbSearchTask(ArrayList items, SearchContactRepo searchContactRepo) {
        this.kind = 1;
        this.items = items;
    }
}
