-- Schema and seed data of the app's database, run once by DataBaseHelper on first use.
CREATE TABLE Settings (name TEXT PRIMARY KEY, valueString TEXT, valueInt INTEGER, active INTEGER);
INSERT INTO Settings VALUES
 ('registered', NULL, 0, 0), ('name', NULL, 0, 0), ('family', NULL, 0, 0), ('mellicode', NULL, 0, 0),
 ('phone', NULL, 0, 0), ('uid', NULL, 0, 0), ('ostan', NULL, 0, 0), ('city', NULL, 0, 0),
 ('color', NULL, 1, 0), ('font', 'نازنین', 1, 0), ('fontSize', NULL, 20, 0), ('fontSizeTarjome', NULL, 18, 0),
 ('sound', NULL, 50, 0), ('insound', NULL, 0, 1), ('currentPart', 'آیات اعتقادی- خداشناسی و توحید', 0, 0),
 ('alarmType', 'پخش صوت', 0, 0), ('repeat', '1', 0, 0),
 ('alarmTime1', NULL, 800, 0), ('alarmTime2', NULL, 1200, 0), ('alarmTime3', NULL, 1600, 0),
 ('alarmTime4', NULL, 2000, 0), ('alarmTime5', NULL, 2200, 0);

CREATE TABLE Fonts (id INTEGER PRIMARY KEY, name TEXT, fileName TEXT);
INSERT INTO Fonts VALUES (1, 'نازنین', 'BNAZANIN.TTF'), (2, 'زر', 'bzarbold.ttf'), (3, 'کودک', 'BKOODB.TTF');

CREATE TABLE ostan (id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE shahr (ostanid INTEGER, id INTEGER PRIMARY KEY, name TEXT);
-- Each province with its centre; the city takes the province's id.
CREATE TEMP TABLE centres (id INTEGER PRIMARY KEY, ostan TEXT, centre TEXT);
INSERT INTO centres VALUES
 (1, 'آذربایجان شرقی', 'تبریز'), (2, 'آذربایجان غربی', 'ارومیه'), (3, 'اردبیل', 'اردبیل'), (4, 'اصفهان', 'اصفهان'),
 (5, 'البرز', 'کرج'), (6, 'ایلام', 'ایلام'), (7, 'بوشهر', 'بوشهر'), (8, 'تهران', 'تهران'),
 (9, 'چهارمحال و بختیاری', 'شهرکرد'), (10, 'خراسان جنوبی', 'بیرجند'), (11, 'خراسان رضوی', 'مشهد'),
 (12, 'خراسان شمالی', 'بجنورد'), (13, 'خوزستان', 'اهواز'), (14, 'زنجان', 'زنجان'), (15, 'سمنان', 'سمنان'),
 (16, 'سیستان و بلوچستان', 'زاهدان'), (17, 'فارس', 'شیراز'), (18, 'قزوین', 'قزوین'), (19, 'قم', 'قم'),
 (20, 'کردستان', 'سنندج'), (21, 'کرمان', 'کرمان'), (22, 'کرمانشاه', 'کرمانشاه'), (23, 'کهگیلویه و بویراحمد', 'یاسوج'),
 (24, 'گلستان', 'گرگان'), (25, 'گیلان', 'رشت'), (26, 'لرستان', 'خرم آباد'), (27, 'مازندران', 'ساری'),
 (28, 'مرکزی', 'اراک'), (29, 'هرمزگان', 'بندرعباس'), (30, 'همدان', 'همدان'), (31, 'یزد', 'یزد');
INSERT INTO ostan SELECT id, ostan FROM centres;
INSERT INTO shahr SELECT id, id, centre FROM centres;
INSERT INTO shahr VALUES (4, 32, 'کاشان'), (8, 33, 'ری');
DROP TABLE centres;

-- Reciters: url is the prefix of each verse file; 100 and 101 are bundled in assets and stay last.
CREATE TABLE Audio (id INTEGER PRIMARY KEY, Name TEXT, url TEXT, quality INTEGER, Aya_with_Besm INTEGER,
 type INTEGER, img TEXT, dir_name TEXT);
INSERT INTO Audio VALUES
 (1, 'عبدالباسط عبدالصمد', 'http://audio.example/abdulbasit/', 64, 0, 1, 'abdulbasit', 'abdulbasit'),
 (2, 'مشاری العفاسی', 'http://audio.example/afasi/', 64, 0, 1, 'afasi', 'afasi'),
 (4, 'محمود خلیل الحصری', 'http://audio.example/husary/', 64, 0, 1, 'husary', 'husary'),
 (100, 'شهریار پرهیزگار', '', 32, 0, 1, 'parhizgar', 'parhizgar-low'),
 (101, 'محمد صدیق منشاوی', '', 32, 0, 1, 'menshavi', 'menshawi-low');
CREATE TABLE selectedGhari (id INTEGER PRIMARY KEY, choosed INTEGER);
INSERT INTO selectedGhari VALUES (100, 1), (101, 0);
CREATE TABLE lastMorurPage (id INTEGER PRIMARY KEY, lastTime INTEGER);
INSERT INTO lastMorurPage VALUES (1, 0);

-- The topic tree: root 1, sections 2..4, chapters 5..15 (fasl number 0..10).
CREATE TABLE PedarFarzand (_id INTEGER PRIMARY KEY, name TEXT, father INTEGER);
INSERT INTO PedarFarzand VALUES
 (1, 'آیات منتخب', 0),
 (2, 'بخش اول - آیات اعتقادی', 1), (3, 'بخش دوم - آیات فروع دین و احکام', 1), (4, 'بخش سوم - آیات اخلاقی', 1),
 (5, 'فصل اول - خداشناسی و توحید', 2), (6, 'فصل دوم - عدل الهی', 2), (7, 'فصل سوم - نبوت', 2),
 (8, 'فصل چهارم - امامت', 2), (9, 'فصل پنجم - معاد', 2),
 (10, 'فصل ششم - فروع دین', 3), (11, 'فصل هفتم - برخی از احکام ازدواج و نگاه', 3),
 (12, 'فصل هشتم - مباحث کلی', 4), (13, 'فصل نهم - برخی فضایل و کمالات اخلاقی', 4),
 (14, 'فصل دهم - شناخت گناهان و رذایل اخلاقی', 4), (15, 'فصل یازدهم - توبه', 4);
CREATE TABLE fasl (id INTEGER, number INTEGER);
INSERT INTO fasl SELECT _id, _id - 5 FROM PedarFarzand WHERE _id BETWEEN 5 AND 15;
-- Under chapter c: topic 100+3c with verse leaves, topic 101+3c holding sub-topic 102+3c with verse leaves.
WITH RECURSIVE ch(c) AS (SELECT 0 UNION ALL SELECT c + 1 FROM ch WHERE c < 10)
INSERT INTO PedarFarzand
 SELECT 100 + 3 * c, 'موضوع نخست فصل ' || (c + 1), 5 + c FROM ch
 UNION ALL SELECT 101 + 3 * c, 'موضوع دوم فصل ' || (c + 1), 5 + c FROM ch
 UNION ALL SELECT 102 + 3 * c, 'زیرموضوع فصل ' || (c + 1), 101 + 3 * c FROM ch;
-- Verse n (1..300) falls in chapter (n-1)*11/300; its first 3 verses hang on the chapter itself,
-- the next 12 on the first topic, the rest on the sub-topic.
CREATE TEMP TABLE verses AS
 WITH RECURSIVE seq(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM seq WHERE n < 300)
 SELECT n, c, (n - 1) - (c * 300 + 10) / 11 AS p FROM (SELECT n, (n - 1) * 11 / 300 AS c FROM seq);
INSERT INTO PedarFarzand
 SELECT 1000 + n, 'آیه نمونه ' || n,
  CASE WHEN p < 3 THEN 5 + c WHEN p < 15 THEN 100 + 3 * c ELSE 102 + 3 * c END FROM verses;
CREATE TABLE ayat (_id INTEGER PRIMARY KEY, Matn TEXT, Tarjome TEXT, father INTEGER, setare INTEGER,
 sound TEXT, pageNumber INTEGER, comment TEXT);
INSERT INTO ayat SELECT n, 'متن نمونه آیه شماره ' || n, 'ترجمه نمونه آیه شماره ' || n, 1000 + n, 0, NULL, n, NULL
 FROM verses;
-- One verse per page: sura 2 + (n-1)/10, verse 1 + (n-1)%10.
CREATE TABLE ayatInPages (pageNumber INTEGER, sooreName TEXT, sooreNumber INTEGER, ayeNumber INTEGER);
INSERT INTO ayatInPages SELECT n, 'سوره ' || (2 + (n - 1) / 10), 2 + (n - 1) / 10, 1 + (n - 1) % 10 FROM verses;
DROP TABLE verses;
