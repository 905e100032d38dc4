/*
 * Search-contact helper with two modes, chosen by which constructor is used. The three-argument
 * form runs SearchGroupCoroutine on SearchContactRepo.INSTANCE and returns its List. The
 * four-argument form writes the given name and alias to the rows with the given id, and both
 * search_contact and search_contact_py receive the same update.
 */
package com.belvivia.moss.sdk.repo.search;

import com.belvivia.moss.sdk.model.schema.DBSearchContact;
import com.belvivia.moss.sdk.model.schema.SearchContact;
import com.belvivia.moss.sdk.repo.DatabaseManager;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import com.tencent.wcdb.core.Database;
import com.tencent.wcdb.orm.Field;

public final class SearchContactQuery implements Function0<Object> {
    public final int which;
    public final String id;
    public final String name;
    public final String alias;

    public SearchContactQuery(String str, String str2, String str3) {
        this.which = 0;
        this.id = str;
        this.name = str2;
        this.alias = str3;
    }

    /**
     * The fourth parameter is what selects update mode (which 1).
     */
    public SearchContactQuery(String str, String str2, String str3, SearchContactRepo searchContactRepo) {
        this.which = 1;
        this.id = str;
        this.name = str2;
        this.alias = str3;
    }

    @Override
    public final Object invoke() {
        switch (this.which) {
            case 0:

                // runBlocking blocks the calling thread until the coroutine finishes. The
                // arguments are passed as name, alias, id, which differs from the constructor
                // order, and an interruption is rethrown as RuntimeException.
                try { return (List) kotlinx.coroutines.BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new SearchGroupCoroutine(null, null, SearchContactRepo.INSTANCE, this.name, this.alias, this.id)); } catch (InterruptedException e) { throw new RuntimeException(e); }
            default:

                String str = this.id;
                // A null or empty id skips the update, and Unit is still returned.
                if (str != null && str.length() != 0) {
                    SearchContact searchContact = new SearchContact();
                    searchContact.setName(this.name);
                    searchContact.setId(str);
                    searchContact.setAlias(this.alias);
                    Database database = DatabaseManager.getSearchDatabase();
                    Field[] fieldArr = new Field[2];
                    Field dbField = DBSearchContact.name;
                    Field[] fieldArr2 = {dbField, DBSearchContact.alias};
                    fieldArr[0] = dbField;
                    fieldArr[1] = DBSearchContact.alias;
                    // Only the name and alias columns change. Rows are matched by id, so with id
                    // "u1" every row whose id is "u1" in each table is updated.
                    database.updateObject(searchContact, fieldArr2, "search_contact", DBSearchContact.id.eq(searchContact.getId()));
                    DatabaseManager.getSearchDatabase().updateObject(searchContact, fieldArr, "search_contact_py", DBSearchContact.id.eq(searchContact.getId()));
                }

                return Unit.INSTANCE;
        }
    }
}
