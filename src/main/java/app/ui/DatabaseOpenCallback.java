/*
 * Serves two SQLite schemas through one SchemaDelegate subclass. The AppDatabase_Impl constructor
 * selects the verses schema (verses, sb_bookmarks, quiz_level), and the BibleTriviaDatabase_Impl
 * constructor selects the trivia schema (questions, user, game_sessions, daily_verses,
 * daily_verse_notification). Every overridden callback switches on schemaIndex: case 0 is the
 * verses schema and default is everything else. createAllTables builds the tables and records the
 * schema hash, dropAllTables removes the entity tables, onOpen hands the connection back to the
 * owning database, and onValidateSchema compares each expected table with the one read from disk,
 * stopping at the first mismatch.
 */
package app.ui;

import com.obtarel.masaaibible.AppDatabase_Impl;
import com.obtarel.masaaibible.trivia.data.database.BibleTriviaDatabase_Impl;

import sqlite.Database;
import dbopen.SchemaDelegate;
import database.BibleDatabase;
import database.SchemaCheckResult;
import sqlexec.SqlRunner;
import dbmaint.MigrationSupport;
import schema.ColumnSpec;
import schema.TableSpec;
import schemaio.TableReader;

import java.util.HashMap;
import java.util.HashSet;

public final class DatabaseOpenCallback extends SchemaDelegate {
    /**
     * Holds 0 or 1, fixed by the constructor used. Each switch tests only case 0 and sends any
     * other value to the trivia branch, so a third schema needs a new case in every method, not
     * just a new constructor.
     */
    public final int schemaIndex;
    /**
     * Stored as the shared BibleDatabase type and cast back in onOpen according to schemaIndex;
     * the constructors set both fields together, which is what keeps that cast valid.
     */
    public final BibleDatabase database;

    public DatabaseOpenCallback(AppDatabase_Impl db0) {
        // The first string is the same hash that createAllTables inserts into room_master_table
        // for this schema. Changing the verses tables means updating this literal, that insert and
        // the expected specs in onValidateSchema together.
        super(3, "3aadb8c189de839dcc517f07aae09cb1", "b8eb1f913440725106d1313280f98c06");
        schemaIndex = 0;
        database = db0;
    }

    public DatabaseOpenCallback(BibleTriviaDatabase_Impl db0) {
        // As above for the trivia schema: the first string matches the hash that the default
        // branch of createAllTables inserts.
        super(1, "8b30af96abedb556e8ec20bfe5a9b923", "fecc9b5ebb18215376b8606dd9ea2a00");
        schemaIndex = 1;
        database = db0;
    }

    private final void onPreMigrateStep(Database db) {
    }

    private final void onPostMigrateStep(Database db) {
    }

    private final void onOpenStep(Database db) {
    }

    private final void onValidateStep(Database db) {
    }

    @Override
    public final void createAllTables(Database db) {
        // CREATE TABLE IF NOT EXISTS makes each statement a no-op for a table that is already
        // present. A rerun therefore does not fail, but an existing table with an older shape is
        // left as it is, and only onValidateSchema reports that.
        switch (schemaIndex) {
            case 0:
                // Columns must agree with the ColumnSpec entries in onValidateSchema. For example,
                // isHighlight is NOT NULL DEFAULT 0, so its spec carries "0" and true, while
                // highlightColor, bookmark, notes and time lack NOT NULL and their specs carry
                // false.
                SqlRunner.exec(db, "CREATE TABLE IF NOT EXISTS `verses` (`id` INTEGER NOT NULL, `book` INTEGER NOT NULL, `chapter` INTEGER NOT NULL, `verse` INTEGER NOT NULL, `text` TEXT NOT NULL, `niv` TEXT NOT NULL, `title` TEXT NOT NULL, `isHighlight` INTEGER NOT NULL DEFAULT 0, `highlightColor` TEXT, `bookmark` TEXT, `notes` TEXT, `time` TEXT, PRIMARY KEY(`id`))");
                // AUTOINCREMENT here means SQLite never reuses the id of a deleted bookmark;
                // verses and quiz_level declare plain primary keys instead.
                SqlRunner.exec(db, "CREATE TABLE IF NOT EXISTS `sb_bookmarks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `b` TEXT NOT NULL, `c` INTEGER NOT NULL, `v` INTEGER NOT NULL, `t` TEXT NOT NULL, `d` TEXT NOT NULL)");
                // The single column is also the TEXT primary key, so inserting the same level
                // twice violates the key.
                SqlRunner.exec(db, "CREATE TABLE IF NOT EXISTS `quiz_level` (`level` TEXT NOT NULL, PRIMARY KEY(`level`))");
                SqlRunner.exec(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps exactly one row, so running creation
                // again overwrites the hash instead of adding rows.
                SqlRunner.exec(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3aadb8c189de839dcc517f07aae09cb1')");
                return;
            default:
                // Flags such as is_challenge, is_answered, is_correct and reference_viewed are
                // stored as INTEGER, and every column here is NOT NULL.
                SqlRunner.exec(db, "CREATE TABLE IF NOT EXISTS `questions` (`id` INTEGER NOT NULL, `question` TEXT NOT NULL, `option1` TEXT NOT NULL, `option2` TEXT NOT NULL, `option3` TEXT NOT NULL, `option4` TEXT NOT NULL, `right_answer` TEXT NOT NULL, `difficulty` INTEGER NOT NULL, `is_challenge` INTEGER NOT NULL, `reference` TEXT NOT NULL, `is_answered` INTEGER NOT NULL, `is_correct` INTEGER NOT NULL, `reference_viewed` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                SqlRunner.exec(db, "CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL, `coins` INTEGER NOT NULL, `current_level` INTEGER NOT NULL, `questions_answered` INTEGER NOT NULL, `correct_answers` INTEGER NOT NULL, `total_score` INTEGER NOT NULL, `music_enabled` INTEGER NOT NULL, `last_question_id` INTEGER, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `currentStreak` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // end_time is the only nullable column in this table, and the spec in
                // onValidateSchema mirrors that with false.
                SqlRunner.exec(db, "CREATE TABLE IF NOT EXISTS `game_sessions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER, `questions_answered` INTEGER NOT NULL, `correct_answers` INTEGER NOT NULL, `score` INTEGER NOT NULL, `coins_earned` INTEGER NOT NULL, `coins_spent` INTEGER NOT NULL, `level_reached` INTEGER NOT NULL)");
                SqlRunner.exec(db, "CREATE TABLE IF NOT EXISTS `daily_verses` (`id` INTEGER NOT NULL, `day` TEXT NOT NULL, `reference` TEXT NOT NULL, `verse` TEXT NOT NULL, `inspiration` TEXT NOT NULL, `prayer` TEXT NOT NULL, PRIMARY KEY(`id`))");
                SqlRunner.exec(db, "CREATE TABLE IF NOT EXISTS `daily_verse_notification` (`id` INTEGER NOT NULL, `day` INTEGER NOT NULL, `bookNumber` INTEGER NOT NULL, `bookName` TEXT NOT NULL, `chapter` INTEGER NOT NULL, `verse` TEXT NOT NULL, `text` TEXT NOT NULL, `category` TEXT NOT NULL, PRIMARY KEY(`id`))");
                SqlRunner.exec(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Same master row layout as the verses schema, but carrying the trivia schema's
                // hash.
                SqlRunner.exec(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8b30af96abedb556e8ec20bfe5a9b923')");
                return;
        }
    }

    @Override
    public final void dropAllTables(Database db) {
        // Only the entity tables are dropped; room_master_table stays, and its row is overwritten
        // when createAllTables runs again.
        switch (schemaIndex) {
            case 0:
                SqlRunner.exec(db, "DROP TABLE IF EXISTS `verses`");
                SqlRunner.exec(db, "DROP TABLE IF EXISTS `sb_bookmarks`");
                SqlRunner.exec(db, "DROP TABLE IF EXISTS `quiz_level`");
                return;
            default:
                SqlRunner.exec(db, "DROP TABLE IF EXISTS `questions`");
                SqlRunner.exec(db, "DROP TABLE IF EXISTS `user`");
                SqlRunner.exec(db, "DROP TABLE IF EXISTS `game_sessions`");
                SqlRunner.exec(db, "DROP TABLE IF EXISTS `daily_verses`");
                SqlRunner.exec(db, "DROP TABLE IF EXISTS `daily_verse_notification`");
                return;
        }
    }

    @Override
    public final void onCreate(Database db) {
        switch (schemaIndex) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onOpen(Database db) {
        // Each cast relies on the constructor pairing: index 0 arrives only with an
        // AppDatabase_Impl and 1 only with a BibleTriviaDatabase_Impl. Breaking that pairing
        // throws ClassCastException here.
        switch (schemaIndex) {
            case 0:
                ((AppDatabase_Impl) this.database).handleOpen(db);
                return;
            default:
                ((BibleTriviaDatabase_Impl) this.database).handleOpen(db);
                return;
        }
    }

    @Override
    public final void onPreMigrate(Database db) {
        switch (schemaIndex) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPostMigrate(Database db) {
        // Both schemas run the same MigrationSupport.afterMigrate step, so the branches behave the
        // same way.
        switch (schemaIndex) {
            case 0:
                MigrationSupport.afterMigrate(db);
                return;
            default:
                MigrationSupport.afterMigrate(db);
                return;
        }
    }

    @Override
    public final SchemaCheckResult onValidateSchema(Database db) {
        // For each table, builds the expected TableSpec from literal column specs with empty
        // foreign-key and index sets, reads the live table with TableReader, and compares the two
        // with equals. The first mismatch returns false with a message naming the table, its
        // entity class and both specs, and later tables go unchecked. Only when every table
        // matches does it return true with a null message.
        switch (schemaIndex) {
            case 0:
            {
                // Keyed by column name, so a repeated put for the same name would silently replace
                // the earlier spec; the initial capacity is only a sizing hint.
                HashMap versesColumns = new HashMap(12);
                // id is the only column given 1 as the first argument, matching PRIMARY KEY(`id`);
                // every other verses column gets 0.
                versesColumns.put("id", new ColumnSpec(1, "id", "INTEGER", null, true, 1));
                versesColumns.put("book", new ColumnSpec(0, "book", "INTEGER", null, true, 1));
                versesColumns.put("chapter", new ColumnSpec(0, "chapter", "INTEGER", null, true, 1));
                versesColumns.put("verse", new ColumnSpec(0, "verse", "INTEGER", null, true, 1));
                versesColumns.put("text", new ColumnSpec(0, "text", "TEXT", null, true, 1));
                versesColumns.put("niv", new ColumnSpec(0, "niv", "TEXT", null, true, 1));
                versesColumns.put("title", new ColumnSpec(0, "title", "TEXT", null, true, 1));
                // isHighlight is the only column in this schema with a default, "0", mirroring
                // DEFAULT 0 in its CREATE statement; changing one side without the other makes the
                // comparison fail.
                versesColumns.put("isHighlight", new ColumnSpec(0, "isHighlight", "INTEGER", "0", true, 1));
                // false marks the four columns declared without NOT NULL.
                versesColumns.put("highlightColor", new ColumnSpec(0, "highlightColor", "TEXT", null, false, 1));
                versesColumns.put("bookmark", new ColumnSpec(0, "bookmark", "TEXT", null, false, 1));
                versesColumns.put("notes", new ColumnSpec(0, "notes", "TEXT", null, false, 1));
                versesColumns.put("time", new ColumnSpec(0, "time", "TEXT", null, false, 1));
                // The expected table lists no foreign keys and no indices, as its CREATE statement
                // declares none.
                HashSet versesForeignKeys = new HashSet(0);
                HashSet versesIndices = new HashSet(0);
                TableSpec versesExpected = new TableSpec("verses", versesColumns, versesForeignKeys, versesIndices);
                TableSpec versesFound = TableReader.read(db, "verses");
                // A mismatch returns at once. For example, a verses table without the time column
                // yields false with "verses(...).\n Expected:\n" followed by both specs, and
                // sb_bookmarks and quiz_level are never read.
                if (!versesExpected.equals(versesFound)) {
                    return new SchemaCheckResult(false, "verses(com.obtarel.masaaibible.HolyBible).\n Expected:\n" + versesExpected + "\n Found:\n" + versesFound);
                }
                HashMap bookmarksColumns = new HashMap(6);
                // The spec for this AUTOINCREMENT key has the same shape as the plain integer keys
                // in the other tables; no argument here distinguishes AUTOINCREMENT.
                bookmarksColumns.put("id", new ColumnSpec(1, "id", "INTEGER", null, true, 1));
                bookmarksColumns.put("b", new ColumnSpec(0, "b", "TEXT", null, true, 1));
                bookmarksColumns.put("c", new ColumnSpec(0, "c", "INTEGER", null, true, 1));
                bookmarksColumns.put("v", new ColumnSpec(0, "v", "INTEGER", null, true, 1));
                bookmarksColumns.put("t", new ColumnSpec(0, "t", "TEXT", null, true, 1));
                bookmarksColumns.put("d", new ColumnSpec(0, "d", "TEXT", null, true, 1));
                HashSet bookmarksForeignKeys = new HashSet(0);
                HashSet bookmarksIndices = new HashSet(0);
                TableSpec bookmarksExpected = new TableSpec("sb_bookmarks", bookmarksColumns, bookmarksForeignKeys, bookmarksIndices);
                TableSpec bookmarksFound = TableReader.read(db, "sb_bookmarks");
                if (!bookmarksExpected.equals(bookmarksFound)) {
                    return new SchemaCheckResult(false, "sb_bookmarks(com.obtarel.masaaibible.EntityBookmark).\n Expected:\n" + bookmarksExpected + "\n Found:\n" + bookmarksFound);
                }
                HashMap quizLevelColumns = new HashMap(1);
                // level gets 1 because it is the TEXT primary key, the only key in this schema
                // that is not an INTEGER.
                quizLevelColumns.put("level", new ColumnSpec(1, "level", "TEXT", null, true, 1));
                HashSet quizLevelForeignKeys = new HashSet(0);
                HashSet quizLevelIndices = new HashSet(0);
                TableSpec quizLevelExpected = new TableSpec("quiz_level", quizLevelColumns, quizLevelForeignKeys, quizLevelIndices);
                TableSpec quizLevelFound = TableReader.read(db, "quiz_level");
                if (!quizLevelExpected.equals(quizLevelFound)) {
                    return new SchemaCheckResult(false, "quiz_level(com.obtarel.masaaibible.QuizLevel).\n Expected:\n" + quizLevelExpected + "\n Found:\n" + quizLevelFound);
                }
                // Reached only after all three tables have matched their expected specs.
                return new SchemaCheckResult(true, null);
            }
            default:
            {
                // Trivia branch: five tables checked in the order questions, user, game_sessions,
                // daily_verses, daily_verse_notification, and the first mismatch ends the check.
                HashMap questionsColumns = new HashMap(13);
                questionsColumns.put("id", new ColumnSpec(1, "id", "INTEGER", null, true, 1));
                questionsColumns.put("question", new ColumnSpec(0, "question", "TEXT", null, true, 1));
                questionsColumns.put("option1", new ColumnSpec(0, "option1", "TEXT", null, true, 1));
                questionsColumns.put("option2", new ColumnSpec(0, "option2", "TEXT", null, true, 1));
                questionsColumns.put("option3", new ColumnSpec(0, "option3", "TEXT", null, true, 1));
                questionsColumns.put("option4", new ColumnSpec(0, "option4", "TEXT", null, true, 1));
                questionsColumns.put("right_answer", new ColumnSpec(0, "right_answer", "TEXT", null, true, 1));
                questionsColumns.put("difficulty", new ColumnSpec(0, "difficulty", "INTEGER", null, true, 1));
                questionsColumns.put("is_challenge", new ColumnSpec(0, "is_challenge", "INTEGER", null, true, 1));
                questionsColumns.put("reference", new ColumnSpec(0, "reference", "TEXT", null, true, 1));
                questionsColumns.put("is_answered", new ColumnSpec(0, "is_answered", "INTEGER", null, true, 1));
                questionsColumns.put("is_correct", new ColumnSpec(0, "is_correct", "INTEGER", null, true, 1));
                questionsColumns.put("reference_viewed", new ColumnSpec(0, "reference_viewed", "INTEGER", null, true, 1));
                HashSet questionsForeignKeys = new HashSet(0);
                HashSet questionsIndices = new HashSet(0);
                TableSpec questionsExpected = new TableSpec("questions", questionsColumns, questionsForeignKeys, questionsIndices);
                TableSpec questionsFound = TableReader.read(db, "questions");
                if (!questionsExpected.equals(questionsFound)) {
                    return new SchemaCheckResult(false, "questions(com.obtarel.masaaibible.trivia.data.entities.Question).\n Expected:\n" + questionsExpected + "\n Found:\n" + questionsFound);
                }
                HashMap userColumns = new HashMap(11);
                userColumns.put("id", new ColumnSpec(1, "id", "INTEGER", null, true, 1));
                userColumns.put("coins", new ColumnSpec(0, "coins", "INTEGER", null, true, 1));
                userColumns.put("current_level", new ColumnSpec(0, "current_level", "INTEGER", null, true, 1));
                userColumns.put("questions_answered", new ColumnSpec(0, "questions_answered", "INTEGER", null, true, 1));
                userColumns.put("correct_answers", new ColumnSpec(0, "correct_answers", "INTEGER", null, true, 1));
                userColumns.put("total_score", new ColumnSpec(0, "total_score", "INTEGER", null, true, 1));
                userColumns.put("music_enabled", new ColumnSpec(0, "music_enabled", "INTEGER", null, true, 1));
                // last_question_id is the only user column created without NOT NULL, hence false.
                userColumns.put("last_question_id", new ColumnSpec(0, "last_question_id", "INTEGER", null, false, 1));
                userColumns.put("created_at", new ColumnSpec(0, "created_at", "INTEGER", null, true, 1));
                userColumns.put("updated_at", new ColumnSpec(0, "updated_at", "INTEGER", null, true, 1));
                userColumns.put("currentStreak", new ColumnSpec(0, "currentStreak", "INTEGER", null, true, 1));
                HashSet userForeignKeys = new HashSet(0);
                HashSet userIndices = new HashSet(0);
                TableSpec userExpected = new TableSpec("user", userColumns, userForeignKeys, userIndices);
                TableSpec userFound = TableReader.read(db, "user");
                if (!userExpected.equals(userFound)) {
                    return new SchemaCheckResult(false, "user(com.obtarel.masaaibible.trivia.data.entities.User).\n Expected:\n" + userExpected + "\n Found:\n" + userFound);
                }
                HashMap gameSessionsColumns = new HashMap(9);
                gameSessionsColumns.put("id", new ColumnSpec(1, "id", "INTEGER", null, true, 1));
                gameSessionsColumns.put("start_time", new ColumnSpec(0, "start_time", "INTEGER", null, true, 1));
                // Nullable in the CREATE statement, so false, unlike the other eight columns.
                gameSessionsColumns.put("end_time", new ColumnSpec(0, "end_time", "INTEGER", null, false, 1));
                gameSessionsColumns.put("questions_answered", new ColumnSpec(0, "questions_answered", "INTEGER", null, true, 1));
                gameSessionsColumns.put("correct_answers", new ColumnSpec(0, "correct_answers", "INTEGER", null, true, 1));
                gameSessionsColumns.put("score", new ColumnSpec(0, "score", "INTEGER", null, true, 1));
                gameSessionsColumns.put("coins_earned", new ColumnSpec(0, "coins_earned", "INTEGER", null, true, 1));
                gameSessionsColumns.put("coins_spent", new ColumnSpec(0, "coins_spent", "INTEGER", null, true, 1));
                gameSessionsColumns.put("level_reached", new ColumnSpec(0, "level_reached", "INTEGER", null, true, 1));
                HashSet gameSessionsForeignKeys = new HashSet(0);
                HashSet gameSessionsIndices = new HashSet(0);
                TableSpec gameSessionsExpected = new TableSpec("game_sessions", gameSessionsColumns, gameSessionsForeignKeys, gameSessionsIndices);
                TableSpec gameSessionsFound = TableReader.read(db, "game_sessions");
                if (!gameSessionsExpected.equals(gameSessionsFound)) {
                    return new SchemaCheckResult(false, "game_sessions(com.obtarel.masaaibible.trivia.data.entities.GameSession).\n Expected:\n" + gameSessionsExpected + "\n Found:\n" + gameSessionsFound);
                }
                HashMap dailyVersesColumns = new HashMap(6);
                dailyVersesColumns.put("id", new ColumnSpec(1, "id", "INTEGER", null, true, 1));
                // day is TEXT in daily_verses but INTEGER in daily_verse_notification, so each
                // spec must copy its own table's type, not the other table's.
                dailyVersesColumns.put("day", new ColumnSpec(0, "day", "TEXT", null, true, 1));
                dailyVersesColumns.put("reference", new ColumnSpec(0, "reference", "TEXT", null, true, 1));
                dailyVersesColumns.put("verse", new ColumnSpec(0, "verse", "TEXT", null, true, 1));
                dailyVersesColumns.put("inspiration", new ColumnSpec(0, "inspiration", "TEXT", null, true, 1));
                dailyVersesColumns.put("prayer", new ColumnSpec(0, "prayer", "TEXT", null, true, 1));
                HashSet dailyVersesForeignKeys = new HashSet(0);
                HashSet dailyVersesIndices = new HashSet(0);
                TableSpec dailyVersesExpected = new TableSpec("daily_verses", dailyVersesColumns, dailyVersesForeignKeys, dailyVersesIndices);
                TableSpec dailyVersesFound = TableReader.read(db, "daily_verses");
                if (!dailyVersesExpected.equals(dailyVersesFound)) {
                    return new SchemaCheckResult(false, "daily_verses(com.obtarel.masaaibible.DailyVerses).\n Expected:\n" + dailyVersesExpected + "\n Found:\n" + dailyVersesFound);
                }
                HashMap verseNotificationColumns = new HashMap(8);
                verseNotificationColumns.put("id", new ColumnSpec(1, "id", "INTEGER", null, true, 1));
                // INTEGER here, matching this table's CREATE statement rather than daily_verses.
                verseNotificationColumns.put("day", new ColumnSpec(0, "day", "INTEGER", null, true, 1));
                verseNotificationColumns.put("bookNumber", new ColumnSpec(0, "bookNumber", "INTEGER", null, true, 1));
                verseNotificationColumns.put("bookName", new ColumnSpec(0, "bookName", "TEXT", null, true, 1));
                verseNotificationColumns.put("chapter", new ColumnSpec(0, "chapter", "INTEGER", null, true, 1));
                verseNotificationColumns.put("verse", new ColumnSpec(0, "verse", "TEXT", null, true, 1));
                verseNotificationColumns.put("text", new ColumnSpec(0, "text", "TEXT", null, true, 1));
                verseNotificationColumns.put("category", new ColumnSpec(0, "category", "TEXT", null, true, 1));
                HashSet verseNotificationForeignKeys = new HashSet(0);
                HashSet verseNotificationIndices = new HashSet(0);
                TableSpec verseNotificationExpected = new TableSpec("daily_verse_notification", verseNotificationColumns, verseNotificationForeignKeys, verseNotificationIndices);
                TableSpec verseNotificationFound = TableReader.read(db, "daily_verse_notification");
                if (!verseNotificationExpected.equals(verseNotificationFound)) {
                    return new SchemaCheckResult(false, "daily_verse_notification(com.obtarel.masaaibible.VerseNotification).\n Expected:\n" + verseNotificationExpected + "\n Found:\n" + verseNotificationFound);
                }
                // Reached only when all five trivia tables match.
                return new SchemaCheckResult(true, null);
            }
        }
    }
}
