/*
 * Exercises the adapter from DbAdapterFactory against DbManagerImpl on a Robolectric database,
 * using Note and the cache entity. Note has a generated int id plus String, Boolean and boolean
 * columns. The tests cover id write-back, insert versus replace, condition matching, the four
 * delete forms, dropping a table, and boolean storage. They also cover the factory's static calls,
 * which are expected to report failures instead of throwing.
 */
package com.huawei.hrandroidbase.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.huawei.hrandroidbase.db.annotation.Column;
import com.huawei.hrandroidbase.db.annotation.Table;
import com.huawei.hrandroidbase.db.control.DbManagerImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class ImplDbAdapterTest {
    @Table(name = "Note")
    public static class Note {
        /**
         * An int id marked isId becomes an AUTOINCREMENT key, and 0 counts as unset for
         * saveOrUpdate.
         */
        @Column(name = "id", isId = true)
        public int id;
        @Column(name = "title")
        public String title;
        @Column(name = "done")
        public Boolean done;
        @Column(name = "pinned")
        public boolean pinned;
    }

    private final Context c = RuntimeEnvironment.getApplication();
    private final IDbAdapter adapter = DbAdapterFactory.newInstance();

    @Before
    public void init() {
        DbManagerImpl.init(c);
    }

    private static Note note(String title) {
        Note note = new Note();
        note.title = title;
        return note;
    }

    private static IcaDbEntity cache(String id, String user, String uri) {
        IcaDbEntity entity = new IcaDbEntity();
        entity.requestIndex = id;
        entity.curUserAccountId = user;
        entity.interfaceName = uri;
        return entity;
    }

    private static String ids(List<IcaDbEntity> rows) {
        TreeSet<String> ids = new TreeSet<String>();
        for (IcaDbEntity row : rows) {
            ids.add(row.requestIndex);
        }
        return ids.toString();
    }

    @Test
    public void saveInsertsAndSaveBindingIdWritesTheGeneratedIdBack() throws Exception {
        Note first = note("a");
        adapter.save(c, first);
        Note second = note("b");
        adapter.saveBindingId(c, second);

        // save inserts row 1 without writing its id back, so first.id stays 0 while second gets 2.
        assertEquals(0, first.id);
        assertEquals(2, second.id);
        assertEquals("b", adapter.find(c, Note.class, 2).title);
        assertNull(adapter.find(c, Note.class, 3));
    }

    @Test
    public void saveOrUpdateInsertsAnUnsetIdAndReplacesASetOne() throws Exception {
        Note note = note("a");
        adapter.saveOrUpdate(c, note);
        // Id 0 means insert, and the generated 1 is written back; the next saveOrUpdate sees 1 and
        // replaces that row.
        assertEquals(1, note.id);
        note.title = "b";
        adapter.saveOrUpdate(c, note);
        Note other = note("c");
        other.id = 7;
        adapter.replace(c, other);
        other.title = "d";
        // Replacing id 7 twice leaves one row for it, so there are two rows in all.
        adapter.replace(c, other);

        List<Note> all = adapter.findAll(c, Note.class);
        assertEquals(2, all.size());
        assertEquals("b", all.get(0).title);
        assertEquals("d", adapter.find(c, Note.class, 7).title);
    }

    @Test
    public void findMatchesOneConditionBothConditionsOrAnyValueOfAnArray() throws Exception {
        adapter.save(c, cache("1", "u1", "/a"));
        adapter.save(c, cache("2", "u1", "/b"));
        adapter.save(c, cache("3", "u2", "/a"));
        adapter.save(c, cache("4", "O'Brien", "/c"));

        assertEquals("[1, 2]", ids(adapter.find(c, IcaDbEntity.class, "curUserAccountId", "=", "u1")));
        assertEquals("[2]", ids(adapter.find(c, IcaDbEntity.class,
                "curUserAccountId", "=", "u1", "interfaceName", "=", "/b")));
        // With an array value, a row is expected when it meets the first condition or equals any
        // listed value: 2 for /b, 3 for u2 and 4 for O'Brien. The quote in O'Brien must not break
        // the statement.
        assertEquals("[2, 3, 4]", ids(adapter.find(c, IcaDbEntity.class, "interfaceName", "=", "/b",
                "curUserAccountId", "=", new String[] {"u2", "O'Brien"})));
        // An empty array adds nothing, which leaves only the /b condition.
        assertEquals("[2]", ids(adapter.find(c, IcaDbEntity.class, "interfaceName", "=", "/b",
                "curUserAccountId", "=", new String[0])));
    }

    @Test
    public void deleteByEntityIdValueWhereClauseAndIntIdThenDropTable() throws Exception {
        for (int i = 1; i <= 5; i++) {
            adapter.saveBindingId(c, note("n" + i));
        }
        adapter.delete(c, adapter.find(c, Note.class, 1));
        // The four calls each remove one note: by entity, by boxed id, by raw where text and by
        // int id, leaving only id 5.
        adapter.delete(c, Note.class, (Object) 2);
        adapter.delete(c, Note.class, "\"title\" = 'n3'");
        adapter.delete(c, Note.class, 4);

        List<Note> left = adapter.findAll(c, Note.class);
        assertEquals(1, left.size());
        assertEquals(5, left.get(0).id);
        // DbManagerImpl forgets the table when dropping it, so the next use creates it again empty
        // and a new save works.
        adapter.dropTable(c, Note.class);
        assertTrue(adapter.findAll(c, Note.class).isEmpty());
        adapter.save(c, note("again"));
        assertEquals(1, adapter.findAll(c, Note.class).size());
    }

    @Test
    public void checkAdapterIsTrueOnceADbManagerCanBeHad() {
        assertTrue(adapter.checkAdapter(c, false));
        // The factory's static check, spelled as it stands, is expected to agree.
        assertTrue(DbAdapterFactory.checkAadpter(c, false));
    }

    @Test
    public void booleanFieldsAreStoredAsOneZeroAndNull() throws Exception {
        Boolean[] values = {true, false, null};
        for (Boolean value : values) {
            Note note = note("b");
            note.done = value;
            note.pinned = value == null;
            // pinned is true only for the row whose done is null.
            adapter.save(c, note);
        }

        List<Note> all = adapter.findAll(c, Note.class);
        for (int i = 0; i < values.length; i++) {
            assertEquals(values[i], all.get(i).done);
            assertEquals(values[i] == null, all.get(i).pinned);
        }
        // Conditions bind their values as text, and 1 and 0 are expected to match the stored true
        // and false.
        assertEquals(1, adapter.find(c, Note.class, "done", "=", "1").size());
        assertEquals(2, adapter.find(c, Note.class, "pinned", "=", "0").size());
    }

    @Test
    public void factoryFacadeSavesUpdatesFindsAndDeletesAndPrintsFailures() {
        IcaDbEntity entity = cache("u1:/a", "u1", "/a");
        DbAdapterFactory.save(c, entity);
        entity.jsonStr = "new";
        // Saving the same key again is expected to leave the stored row as it was, with its json
        // still null, and not to throw; only saveOrUpdate writes the new value.
        DbAdapterFactory.save(c, entity);
        assertNull(findCache().get(0).jsonStr);
        DbAdapterFactory.saveOrUpdate(c, entity);
        assertEquals("new", findCache().get(0).jsonStr);

        DbAdapterFactory.delete(c, entity);
        assertEquals(0, findCache().size());
        // An unknown column is expected to yield null rather than an exception.
        assertNull(DbAdapterFactory.find(c, IcaDbEntity.class, "noColumn", "=", "x", null, null, null));
    }

    private List<IcaDbEntity> findCache() {
        return DbAdapterFactory.find(c, IcaDbEntity.class, "curUserAccountId", "=", "u1", "interfaceName", "=", "/a");
    }
}
