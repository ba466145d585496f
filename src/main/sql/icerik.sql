-- The bundled content database, built by aapt.sh into the asset GreatVibes-Regular.ttf that
-- DatabaseHelper copies. Sample content written for this project. Each item's text is split
-- into three pieces: yazilar_tr.yazi_icerik, then tum_icerik_2_tr at deg = calcIndex(_id, gecici),
-- then tum_icerik_1_tr at deg = calcIndexTriple(_id, gecici, calcIndex(_id, gecici))
-- (bilmece_detay); the deg values below are what that code gives for each row.
CREATE TABLE kategoriler_tr (_id INTEGER PRIMARY KEY, kat_adi TEXT);
CREATE TABLE yazilar_tr (_id INTEGER PRIMARY KEY, baslik TEXT, yazi_icerik TEXT, gecici INTEGER,
    kat_id INTEGER, tag INTEGER, okundu INTEGER DEFAULT 0, fav INTEGER DEFAULT 0);
CREATE TABLE tum_icerik_1_tr (deg INTEGER PRIMARY KEY, icerik TEXT);
CREATE TABLE tum_icerik_2_tr (deg INTEGER PRIMARY KEY, icerik TEXT);
CREATE TABLE ayarlar (_id INTEGER PRIMARY KEY, okunanlari_goster INTEGER, bildirim INTEGER,
    yazi_font TEXT, yazi_boyut INTEGER, son_kal_id TEXT, son_kal_kategori TEXT, reklam INTEGER);

INSERT INTO ayarlar VALUES (1, 1, 0, 'Cabin-Regular.ttf', 18, '', '', 1);

INSERT INTO kategoriler_tr VALUES (1, 'Sabır');
INSERT INTO kategoriler_tr VALUES (2, 'İlim');
INSERT INTO kategoriler_tr VALUES (7, 'Güzel Ahlak');

-- tag 0 is plain text, any other tag HTML
INSERT INTO yazilar_tr (_id, baslik, yazi_icerik, gecici, kat_id, tag) VALUES
    (1, 'Sabrın Meyvesi', 'Sabır acıdır, ', 3, 1, 0),
    (2, 'Sabır ve Şükür', '<b>Sabır</b> darlıkta, ', 1, 1, 1),
    (3, 'İlmin Değeri', 'İlim öğrenmek ', 4, 2, 0),
    (4, 'Okumak', '<i>Oku</i>; çünkü okumak ', 2, 2, 1),
    (5, 'Güzel Söz', 'Güzel söz ', 5, 7, 0),
    (6, 'Tatlı Dil', 'Tatlı dil ', 6, 7, 0);

INSERT INTO tum_icerik_2_tr VALUES
    (75, 'meyvesi ise '),
    (31, 'şükür bollukta<br>'),
    (211, 'beşikten mezara '),
    (106, 'karanlığı '),
    (17, 'bir sadakadır, '),
    (62, 'yılanı deliğinden ');

INSERT INTO tum_icerik_1_tr VALUES
    (150, 'tatlıdır.'),
    (99, 'kulun iki kanadıdır.'),
    (374, 'kadar sürer.'),
    (275, 'aydınlatır.'),
    (70, 'kalpleri birleştirir.'),
    (250, 'çıkarır.');

-- the same content for any other locale (ContentDatabase uses the "_tr" tables in Turkish only)
CREATE TABLE kategoriler AS SELECT * FROM kategoriler_tr;
CREATE TABLE yazilar AS SELECT * FROM yazilar_tr;
CREATE TABLE tum_icerik_1 AS SELECT * FROM tum_icerik_1_tr;
CREATE TABLE tum_icerik_2 AS SELECT * FROM tum_icerik_2_tr;
