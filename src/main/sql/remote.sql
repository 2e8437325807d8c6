-- remote.db, shipped as the asset click.mp4 (assets.py builds it) and copied by LaunchActivity.
-- DataManager reads these tables with "select *" and takes the columns by position, so the
-- column order here is part of the contract (see the comments in DataManager).

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

-- Device types. type_name is a string resource name, img_url a drawable name. ir_type picks the
-- pane (DeviceConstant: 1 television, 2 air-con, 3 DVD, 4 streaming, 5 DVB, 6 others); 2 goes
-- through brand search and the air-con test, 6 is not supported yet.
CREATE TABLE t_device_type (
    id INTEGER PRIMARY KEY,
    type_name TEXT NOT NULL,
    img_url TEXT NOT NULL,
    is_default INTEGER NOT NULL DEFAULT 1,
    name TEXT,
    ir_type INTEGER NOT NULL
);
INSERT INTO t_device_type VALUES (1, 'device_television', 'tv_icon', 1, 'Television', 1);
INSERT INTO t_device_type VALUES (2, 'device_air_con', 'air_icon', 1, 'Air-con', 2);
INSERT INTO t_device_type VALUES (3, 'device_dvd', 'dvd_icon', 1, 'DVD', 3);
INSERT INTO t_device_type VALUES (4, 'device_streaming', 'streaming_icon', 1, 'Streaming', 4);
INSERT INTO t_device_type VALUES (5, 'device_dvb', 'dvb_icon', 1, 'DVB', 5);
INSERT INTO t_device_type VALUES (6, 'others', 'others_icon', 1, 'Other', 6);

-- Remote keys, by the codes the panes send (KeysCreator). key_name is a string resource name
-- shown in the learning prompt; counts is how many presses learning takes (2 = learned twice and
-- compared).
CREATE TABLE t_key (
    key_code INTEGER PRIMARY KEY,
    name TEXT,
    key_name TEXT NOT NULL,
    icon TEXT,
    counts INTEGER NOT NULL DEFAULT 1
);
INSERT INTO t_key VALUES (1, 'Power', 'key_power', 'power_icon', 2);
INSERT INTO t_key VALUES (2, 'Volume down', 'key_vol_down', '', 1);
INSERT INTO t_key VALUES (3, 'Volume up', 'key_vol_up', '', 1);
INSERT INTO t_key VALUES (4, 'Favourite', 'key_fav', '', 1);
INSERT INTO t_key VALUES (5, 'Input', 'key_input', '', 1);
INSERT INTO t_key VALUES (6, 'Channel up', 'key_ch_up', 'key_icon', 1);
INSERT INTO t_key VALUES (7, 'Channel down', 'key_ch_down', 'key_icon', 1);
INSERT INTO t_key VALUES (8, 'Play', 'key_play', 'key_icon', 1);
INSERT INTO t_key VALUES (9, 'Stop', 'key_stop', 'key_icon', 1);
INSERT INTO t_key VALUES (10, 'Menu', 'key_menu', 'key_icon', 1);
INSERT INTO t_key VALUES (11, 'Back', 'key_back', 'back_icon', 1);
INSERT INTO t_key VALUES (12, 'Mute', 'key_mute', 'key_icon', 1);
INSERT INTO t_key VALUES (13, 'Up', 'key_up', 'arrow_icon', 1);
INSERT INTO t_key VALUES (14, 'Down', 'key_down', 'arrow_icon', 1);
INSERT INTO t_key VALUES (15, 'Left', 'key_left', 'arrow_icon', 1);
INSERT INTO t_key VALUES (16, 'Right', 'key_right', 'arrow_icon', 1);
INSERT INTO t_key VALUES (17, 'OK', 'key_ok', '', 1);
INSERT INTO t_key VALUES (18, 'Red', 'key_red', 'key_red', 1);
INSERT INTO t_key VALUES (19, 'Green', 'key_green', 'key_green', 1);
INSERT INTO t_key VALUES (20, 'Yellow', 'key_yellow', 'key_yellow', 1);
INSERT INTO t_key VALUES (21, 'Blue', 'key_blue', 'key_blue', 1);
INSERT INTO t_key VALUES (22, 'Digit 1', 'key_1', '', 1);
INSERT INTO t_key VALUES (23, 'Digit 2', 'key_2', '', 1);
INSERT INTO t_key VALUES (24, 'Digit 3', 'key_3', '', 1);
INSERT INTO t_key VALUES (25, 'Digit 4', 'key_4', '', 1);
INSERT INTO t_key VALUES (26, 'Digit 5', 'key_5', '', 1);
INSERT INTO t_key VALUES (27, 'Digit 6', 'key_6', '', 1);
INSERT INTO t_key VALUES (28, 'Digit 7', 'key_7', '', 1);
INSERT INTO t_key VALUES (29, 'Digit 8', 'key_8', '', 1);
INSERT INTO t_key VALUES (30, 'Digit 9', 'key_9', '', 1);
INSERT INTO t_key VALUES (31, 'Digit 0', 'key_0', '', 1);
INSERT INTO t_key VALUES (32, 'Subtitle', 'key_subtitle', '', 1);
INSERT INTO t_key VALUES (33, 'Audio', 'key_audio', '', 1);
INSERT INTO t_key VALUES (34, 'Previous', 'key_previous', 'key_icon', 1);
INSERT INTO t_key VALUES (35, 'Next', 'key_next', 'key_icon', 1);
INSERT INTO t_key VALUES (36, 'Rewind', 'key_rewind', 'key_icon', 1);
INSERT INTO t_key VALUES (37, 'Forward', 'key_forward', 'key_icon', 1);
INSERT INTO t_key VALUES (39, 'Star', 'key_star', 'key_icon', 1);
INSERT INTO t_key VALUES (40, 'Custom', 'key_custom', '', 1);
INSERT INTO t_key VALUES (58, 'EPG', 'key_epg', '', 1);
INSERT INTO t_key VALUES (59, 'Exit', 'key_exit', '', 1);

-- Devices added through search, and the learned commands of their keys.
CREATE TABLE t_device (
    r_local TEXT,
    local TEXT,
    unique_id TEXT,
    name TEXT,
    icon TEXT,
    mac_addr TEXT,
    pane_type INTEGER,
    model INTEGER,
    brand TEXT,
    up_time INTEGER,
    user TEXT,
    pin TEXT,
    d_order INTEGER
);

CREATE TABLE t_study (
    r_local TEXT,
    d_local TEXT,
    local TEXT,
    unique_id TEXT,
    name TEXT,
    key_code INTEGER,
    icon TEXT,
    cmd TEXT,
    up_time INTEGER,
    user TEXT
);

-- Last state of each air-con, by appliance id.
CREATE TABLE t_aircon_state (
    dev_local TEXT,
    power_state INTEGER,
    mode_state INTEGER,
    temp_state INTEGER,
    wind_speed INTEGER,
    wind_mode INTEGER
);

-- Firmware version last installed on each blaster.
CREATE TABLE t_update_record (
    dev_mac TEXT,
    version TEXT
);
