-- Source of res/raw/number_location.zip (see README). Names are stored as UTF-8 blobs,
-- which is how NumberLocationService reads them.
CREATE TABLE province (id INTEGER PRIMARY KEY, province BLOB);
CREATE TABLE city (_id INTEGER PRIMARY KEY, province_id INTEGER, city BLOB);
-- number_0: rowid = area code without its leading 0
CREATE TABLE number_0 (city_id INTEGER);
-- number_1xx: rowid = the four digits after the prefix, plus one
CREATE TABLE number_138 (city_id INTEGER);
-- number_00: rowid = country code
CREATE TABLE number_00 (country_id INTEGER);
CREATE TABLE country (_id INTEGER PRIMARY KEY, country BLOB, country_en BLOB);

INSERT INTO province VALUES (1, CAST('北京' AS BLOB));
INSERT INTO province VALUES (2, CAST('上海' AS BLOB));
INSERT INTO province VALUES (3, CAST('江苏' AS BLOB));
INSERT INTO province VALUES (4, CAST('广东' AS BLOB));
INSERT INTO province VALUES (5, CAST('浙江' AS BLOB));

INSERT INTO city VALUES (1, 1, CAST('北京' AS BLOB));
INSERT INTO city VALUES (2, 2, CAST('上海' AS BLOB));
INSERT INTO city VALUES (3, 3, CAST('南京' AS BLOB));
INSERT INTO city VALUES (4, 4, CAST('广州' AS BLOB));
INSERT INTO city VALUES (5, 4, CAST('深圳' AS BLOB));
INSERT INTO city VALUES (6, 5, CAST('杭州' AS BLOB));

INSERT INTO number_0 (rowid, city_id) VALUES (10, 1);
INSERT INTO number_0 (rowid, city_id) VALUES (21, 2);
INSERT INTO number_0 (rowid, city_id) VALUES (25, 3);
INSERT INTO number_0 (rowid, city_id) VALUES (20, 4);
INSERT INTO number_0 (rowid, city_id) VALUES (755, 5);
INSERT INTO number_0 (rowid, city_id) VALUES (571, 6);

-- 138 0013: 北京
INSERT INTO number_138 (rowid, city_id) VALUES (14, 1);

INSERT INTO country VALUES (1, CAST('中国' AS BLOB), CAST('China' AS BLOB));
INSERT INTO country VALUES (2, CAST('美国' AS BLOB), CAST('United States' AS BLOB));
INSERT INTO country VALUES (3, CAST('英国' AS BLOB), CAST('United Kingdom' AS BLOB));
INSERT INTO number_00 (rowid, country_id) VALUES (86, 1);
INSERT INTO number_00 (rowid, country_id) VALUES (1, 2);
INSERT INTO number_00 (rowid, country_id) VALUES (44, 3);
