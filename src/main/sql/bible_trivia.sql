-- Source of src/main/assets/bible_trivia.db, the trivia database (schema version 1) that BibleTriviaDatabase opens
-- from the assets. Tables exactly as DatabaseOpenCallback.createAllTables (schemaIndex 1) makes them. Verse texts
-- are King James Version; references point at verses of masai.res. Rebuild as masai.sql says.
PRAGMA user_version = 1;
CREATE TABLE IF NOT EXISTS `questions` (`id` INTEGER NOT NULL, `question` TEXT NOT NULL, `option1` TEXT NOT NULL, `option2` TEXT NOT NULL, `option3` TEXT NOT NULL, `option4` TEXT NOT NULL, `right_answer` TEXT NOT NULL, `difficulty` INTEGER NOT NULL, `is_challenge` INTEGER NOT NULL, `reference` TEXT NOT NULL, `is_answered` INTEGER NOT NULL, `is_correct` INTEGER NOT NULL, `reference_viewed` INTEGER NOT NULL, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL, `coins` INTEGER NOT NULL, `current_level` INTEGER NOT NULL, `questions_answered` INTEGER NOT NULL, `correct_answers` INTEGER NOT NULL, `total_score` INTEGER NOT NULL, `music_enabled` INTEGER NOT NULL, `last_question_id` INTEGER, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `currentStreak` INTEGER NOT NULL, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS `game_sessions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER, `questions_answered` INTEGER NOT NULL, `correct_answers` INTEGER NOT NULL, `score` INTEGER NOT NULL, `coins_earned` INTEGER NOT NULL, `coins_spent` INTEGER NOT NULL, `level_reached` INTEGER NOT NULL);
CREATE TABLE IF NOT EXISTS `daily_verses` (`id` INTEGER NOT NULL, `day` TEXT NOT NULL, `reference` TEXT NOT NULL, `verse` TEXT NOT NULL, `inspiration` TEXT NOT NULL, `prayer` TEXT NOT NULL, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS `daily_verse_notification` (`id` INTEGER NOT NULL, `day` INTEGER NOT NULL, `bookNumber` INTEGER NOT NULL, `bookName` TEXT NOT NULL, `chapter` INTEGER NOT NULL, `verse` TEXT NOT NULL, `text` TEXT NOT NULL, `category` TEXT NOT NULL, PRIMARY KEY(`id`));
CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT);
INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8b30af96abedb556e8ec20bfe5a9b923');
INSERT INTO questions VALUES
(1,'In the beginning God created the heaven and the ...?','sea','stars','light','earth','earth',1,0,'1 1:1',0,0,0),
(2,'On which day did God make the two great lights?','The fourth','The sixth','The first','The third','The fourth',2,0,'1 1:16',0,0,0),
(3,'Whose words were: Be strong and of a good courage?','Elijah''s to Elisha','The LORD''s to Joshua','Moses'' to Aaron','David''s to Solomon','The LORD''s to Joshua',2,0,'6 1:9',0,0,0),
(4,'Psalm 23 begins: The LORD is my ...?','shepherd','king','rock','light','shepherd',1,0,'19 23:1',0,0,0),
(5,'Where does the LORD make me lie down in Psalm 23?','Beside the sea','On the mountain','In the valley','In green pastures','In green pastures',1,0,'19 23:2',0,0,0),
(6,'What runneth over in Psalm 23?','My heart','The well','My cup','The river','My cup',2,0,'19 23:5',0,0,0),
(7,'Who shall inherit the earth?','The pure in heart','The meek','The poor','The merciful','The meek',1,0,'40 5:5',0,0,0),
(8,'Who shall be called the children of God?','The peacemakers','The mourners','The meek','The merciful','The peacemakers',2,0,'40 5:9',0,0,0),
(9,'Jesus told his disciples: Ye are the salt of the ...?','sea','city','land','earth','earth',1,0,'40 5:13',0,0,0),
(10,'Which Pharisee came to Jesus by night?','Caiaphas','Joseph','Nicodemus','Gamaliel','Nicodemus',2,0,'43 3:2',0,0,0),
(11,'John 3:16 says: For God so loved the ...?','prophets','world','church','nations','world',1,0,'43 3:16',0,0,0),
(12,'Where was John baptizing, because there was much water there?','Aenon near to Salim','Bethabara','Jericho','Capernaum','Aenon near to Salim',3,0,'43 3:23',0,0,0);
INSERT INTO user VALUES (1, 100, 1, 0, 0, 0, 1, NULL, 1735689600000, 1735689600000, 0);
-- daily_verses: one row for each day key of the year, month unpadded and day padded (March 5 is '305'), the seeds in turn
CREATE TEMP TABLE seed (k, reference, verse, inspiration, prayer);
INSERT INTO seed VALUES
(0,'43 3:16','For God so loved the world, that he gave his only begotten Son, that whosoever believeth in him should not perish, but have everlasting life.','God''s love comes first: it was given before it was asked for.','Father, thank you for loving the world and me in it. Help me believe and live your life today. Amen.'),
(1,'19 23:1-3','The LORD is my shepherd; I shall not want. He maketh me to lie down in green pastures: he leadeth me beside the still waters. He restoreth my soul: he leadeth me in the paths of righteousness for his name''s sake.','The Shepherd who leads you also restores you; rest is part of his guidance.','Lord, be my shepherd today. Lead me beside still waters and restore my soul. Amen.'),
(2,'6 1:9','Have not I commanded thee? Be strong and of a good courage; be not afraid, neither be thou dismayed: for the LORD thy God is with thee whithersoever thou goest.','Courage is not the absence of fear but trust that God goes with you.','Lord, make me strong and of good courage, for you are with me wherever I go. Amen.'),
(3,'40 5:14-16','Ye are the light of the world. A city that is set on an hill cannot be hid. Neither do men light a candle, and put it under a bushel, but on a candlestick; and it giveth light unto all that are in the house. Let your light so shine before men, that they may see your good works, and glorify your Father which is in heaven.','A small light still shows the way; let yours be seen in good works.','Jesus, let my light shine before others so that they glorify our Father in heaven. Amen.'),
(4,'1 1:1-3','In the beginning God created the heaven and the earth. And the earth was without form, and void; and darkness was upon the face of the deep. And the Spirit of God moved upon the face of the waters. And God said, Let there be light: and there was light.','Every new day begins with God''s word: let there be light.','Creator God, speak light into my day and order into what is without form. Amen.'),
(5,'19 23:4','Yea, though I walk through the valley of the shadow of death, I will fear no evil: for thou art with me; thy rod and thy staff they comfort me.','The valley is real, and so is the Shepherd''s presence in it.','Lord, when I walk through dark valleys, comfort me with your rod and staff. Amen.'),
(6,'40 5:9','Blessed are the peacemakers: for they shall be called the children of God.','Making peace is the family likeness of the children of God.','Prince of Peace, make me a peacemaker in my home, my work and my words. Amen.');
WITH RECURSIVE d(n) AS (SELECT 0 UNION ALL SELECT n + 1 FROM d WHERE n < 365)
INSERT INTO daily_verses SELECT n + 1, CAST(strftime('%m', '2024-01-01', n || ' days') AS INTEGER) || strftime('%d', '2024-01-01', n || ' days'),
  reference, verse, inspiration, prayer FROM d JOIN seed ON k = n % (SELECT COUNT(*) FROM seed);
-- daily_verse_notification: for each day of the year (1..366) a morning, an afternoon and a night row, the seeds in turn
CREATE TEMP TABLE note (k, bookNumber, bookName, chapter, verse, text);
INSERT INTO note VALUES
(0,43,'John',3,'16','For God so loved the world, that he gave his only begotten Son, that whosoever believeth in him should not perish, but have everlasting life.'),
(1,19,'Psalms',23,'1-2','The LORD is my shepherd; I shall not want. He maketh me to lie down in green pastures: he leadeth me beside the still waters.'),
(2,6,'Joshua',1,'9','Have not I commanded thee? Be strong and of a good courage; be not afraid, neither be thou dismayed: for the LORD thy God is with thee whithersoever thou goest.'),
(3,40,'Matthew',5,'3-4','Blessed are the poor in spirit: for theirs is the kingdom of heaven. Blessed are they that mourn: for they shall be comforted.'),
(4,1,'Genesis',1,'27','So God created man in his own image, in the image of God created he him; male and female created he them.'),
(5,43,'John',3,'17','For God sent not his Son into the world to condemn the world; but that the world through him might be saved.'),
(6,40,'Matthew',5,'8','Blessed are the pure in heart: for they shall see God.');
CREATE TEMP TABLE cat (c, category);
INSERT INTO cat VALUES (0, 'morning'), (1, 'afternoon'), (2, 'night');
WITH RECURSIVE d(n) AS (SELECT 0 UNION ALL SELECT n + 1 FROM d WHERE n < 365)
INSERT INTO daily_verse_notification SELECT n * 3 + c + 1, n + 1, bookNumber, bookName, chapter, verse, text, category
  FROM d JOIN cat JOIN note ON k = (n * 3 + c) % (SELECT COUNT(*) FROM note);
