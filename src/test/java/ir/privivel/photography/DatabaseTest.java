/*
 * Exercises the local SQLite helper and the number shortener in Info. checkdb() is false until
 * useable() copies the bundled akkasi file into DB_DIR, so useable() must run before open(). The
 * first test then drives likes and stars through their insert, update, read, delete and count
 * methods.
 */
package ir.privivel.photography;

import MyInfo.Info;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest extends AppTestBase {

    @Test
    public void bundledDatabaseIsCopiedAndKeepsLikesAndStars() {
        database db = new database(RuntimeEnvironment.getApplication());
        assertFalse(db.checkdb());
        db.useable();
        assertTrue(new File(DB_DIR, "akkasi").isFile());
        assertTrue(db.checkdb());

        db.open();
        db.insertLike("tbl_edu_likes", 7, 0);
        db.insertLike("tbl_edu_likes", 9, 0);
        // post_id is unique: the repeated insert of a bound row is ignored
        db.insertLike("tbl_edu_likes", 7, 5);
        assertEquals(2, (int) db.count("tbl_edu_likes"));
        db.updateFav("tbl_edu_likes", "likes", 7, 1);
        // After updateFav sets likes of post 7 to 1, the reads agree with arguments of table,
        // column, row: ReadLike gives column 2 for post 7, ReadInt gives column 1 of the second
        // row (post 9), and ReadStr gives column 2 of the first row as text.
        assertEquals(1, db.ReadLike("tbl_edu_likes", 2, 7));
        assertEquals(9, db.ReadInt("tbl_edu_likes", 1, 1));
        assertEquals("1", db.ReadStr("tbl_edu_likes", 2, 0));
        db.deleteFav("tbl_edu_likes", 7);
        assertEquals(1, (int) db.count("tbl_edu_likes"));

        // Stars are not unique per post, so two inserts for 103 count 2; a post with no stars
        // counts 0, and so does an unknown table, without throwing.
        db.insertStar(103);
        db.insertStar(103);
        assertEquals(2, (int) db.countStar(103));
        assertEquals(0, (int) db.countStar(101));
        assertEquals(0, (int) db.count("no_such_table"));
        db.close();
    }

    @Test
    public void subShortensCountsByLength() {
        Info info = new Info(RuntimeEnvironment.getApplication());
        // Sub keeps values up to three digits, cuts thousands and millions to one decimal without
        // rounding (987654321 gives 987.6M, not 987.7M), drops a trailing .0 (2045 gives 2K) and
        // returns a ten-digit value unchanged.
        String[][] cases = {{"999", "999"}, {"1234", "1.2K"}, {"2045", "2K"}, {"12345", "12.3K"},
                {"123456", "123.4K"}, {"1234567", "1.2M"}, {"12345678", "12.3M"}, {"987654321", "987.6M"},
                {"1000000000", "1000000000"}};
        for (String[] c : cases)
            assertEquals(c[0], c[1], info.Sub(c[0]));
    }
}
