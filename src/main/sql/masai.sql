-- Schema of src/main/assets/masai.res, the Bible database (schema version 3) that AppDatabase copies on first
-- use. Tables exactly as DatabaseOpenCallback.createAllTables (schemaIndex 0) makes them. The verses (ids in KJV
-- order, 1 = Genesis 1:1 ... 31102 = Revelation 22:21; text: King James Version, niv: World English Bible, both
-- public domain) are read from Debian's SWORD modules by tools/build-bible.py, which runs this file first.
PRAGMA user_version = 3;
CREATE TABLE IF NOT EXISTS `verses` (`id` INTEGER NOT NULL, `book` INTEGER NOT NULL, `chapter` INTEGER NOT NULL, `verse` INTEGER NOT NULL, `text` TEXT NOT NULL, `niv` TEXT NOT NULL, `title` TEXT NOT NULL, `isHighlight` INTEGER NOT NULL DEFAULT 0, `highlightColor` TEXT, `bookmark` TEXT, `notes` TEXT, `time` TEXT, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS `sb_bookmarks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `b` TEXT NOT NULL, `c` INTEGER NOT NULL, `v` INTEGER NOT NULL, `t` TEXT NOT NULL, `d` TEXT NOT NULL);
CREATE TABLE IF NOT EXISTS `quiz_level` (`level` TEXT NOT NULL, PRIMARY KEY(`level`));
CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT);
INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3aadb8c189de839dcc517f07aae09cb1');
