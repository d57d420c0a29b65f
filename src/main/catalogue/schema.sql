-- Schema of the bundled catalogue radyoa.sqlite (the tables and columns the app's SQL reads and
-- writes). The build (pom.xml, generate-sources) runs this file and the rows of kanal.tsv,
-- genre.tsv and liste_surumu.tsv through Debian's sqlite3 into target/assets/radyoa.sqlite.
-- Column order matters where the code reads by position ("SELECT *" on genre and
-- normalstation_favorites): the id comes first.
-- user_version 2 = StationDatabaseHelper.DATABASE_VERSION: the order columns its version-2
-- upgrade would add are already here.

CREATE TABLE kanal (
    kanal_id     INTEGER PRIMARY KEY,
    kanal_ismi   TEXT,
    stream_url   TEXT,
    genre        TEXT,
    tipi         INTEGER DEFAULT 0,
    atipi        INTEGER DEFAULT 0,
    img          TEXT,
    ulke         TEXT,
    watch_type   INTEGER DEFAULT 0,
    diger        TEXT,
    website      TEXT,
    frekans      TEXT,
    img_type     INTEGER DEFAULT 0,
    favourite    INTEGER DEFAULT 0,
    station_type INTEGER DEFAULT 0
);
CREATE INDEX idx_kanal_ulke ON kanal (ulke);

CREATE TABLE genre (
    genre_id INTEGER PRIMARY KEY,
    genre_en TEXT,
    genre_tr TEXT
);

CREATE TABLE normalstation_favorites (
    station_id INTEGER PRIMARY KEY,
    order_id   INTEGER
);
CREATE INDEX idx_normalstation_favorites_order_id ON normalstation_favorites (order_id ASC);

CREATE TABLE custom_stations (
    identifier         TEXT PRIMARY KEY,
    kanal_id           INTEGER,
    kanal_ismi         TEXT,
    stream_url         TEXT,
    genre              TEXT,
    tipi               INTEGER DEFAULT 0,
    atipi              INTEGER DEFAULT 0,
    img                TEXT,
    img_type           INTEGER DEFAULT 0,
    watch_type         INTEGER DEFAULT 0,
    favourite          INTEGER DEFAULT 0,
    favourite_order_id INTEGER,
    guid               TEXT,
    diger              TEXT,
    website            TEXT,
    bitrate            INTEGER DEFAULT 0,
    kanal_tipi         INTEGER DEFAULT 2
);
CREATE INDEX idx_custom_stations_favourite_order_id ON custom_stations (favourite_order_id ASC);

CREATE TABLE custom_list_stations (
    station_identifier TEXT
);

CREATE TABLE liste_surumu (
    ulke           TEXT PRIMARY KEY,
    surum          INTEGER DEFAULT 0,
    preferred      INTEGER DEFAULT 0,
    stat_countused INTEGER DEFAULT 0,
    stat_lastused  INTEGER DEFAULT 0
);

CREATE TABLE playtime (
    identifier TEXT PRIMARY KEY,
    duration   INTEGER DEFAULT 0
);

CREATE TABLE recordings (
    kayitId         INTEGER PRIMARY KEY,
    kanalIdentifier TEXT,
    title           TEXT,
    filename        TEXT,
    date            INTEGER,
    duration        REAL,
    filesize        INTEGER
);

CREATE TABLE song_history (
    history_id    INTEGER PRIMARY KEY AUTOINCREMENT,
    user_id       TEXT,
    artist        TEXT,
    song          TEXT,
    ts            REAL,
    station_id    TEXT,
    station_title TEXT,
    station_type  INTEGER DEFAULT 0
);

CREATE TABLE alarms (
    alarm_id                    INTEGER PRIMARY KEY,
    repeating_days              TEXT,
    station_identifier          TEXT,
    station_type                INTEGER,
    should_record               INTEGER,
    should_be_silent            INTEGER,
    date_added                  INTEGER,
    date_target                 INTEGER,
    should_stop_recording_after INTEGER,
    should_stop_playing_after   INTEGER,
    should_use_backup_alert     INTEGER,
    alarm_title                 TEXT,
    enabled                     INTEGER,
    backup_tone                 TEXT
);

CREATE TABLE itmeta (
    term TEXT PRIMARY KEY,
    data TEXT,
    ts   INTEGER
);

PRAGMA user_version = 2;
