-- Schema of the middleware database (PostgreSQL):
--   createdb -h 127.0.0.1 -U postgres btnmw && psql -h 127.0.0.1 -U postgres -d btnmw -f src/main/resources/mwbp-schema.sql
CREATE SCHEMA MWBP;

-- the synchronizer's run state, row 1: server_status start / stop, the node that holds the lock
CREATE TABLE MWBP.NH_SERVER_CONFIG (
	id integer PRIMARY KEY,
	server_status varchar(10) NOT NULL,
	current_node varchar(100),
	last_synch timestamp,
	last_status varchar(10)
);
INSERT INTO MWBP.NH_SERVER_CONFIG (id, server_status) VALUES (1, 'start');

-- ftp.password is encrypted (see README)
CREATE TABLE MWBP.NH_APP_SETTING (
	name varchar(100) PRIMARY KEY,
	value varchar(255)
);
INSERT INTO MWBP.NH_APP_SETTING (name, value) VALUES
	('ftp.host', '127.0.0.1'),
	('ftp.port', '2121'),
	('ftp.username', 'spp'),
	('ftp.password', 'St/Y8j8lIEI0SkDBLMMy2A=='),
	('ftp.upload_dir', '/upload'),
	('synch.bak_path', '/tmp'),
	('synch.pembayaran_delay_interval', '60000');

-- id is the biller number (UNHISD.UNCODE); status ACTIVE / INACTIVE;
-- synchronize_type 1 both, 2 tagihan only, 3 pembayaran only; dbms MYSQL or SQLServer;
-- database_password is encrypted (see README); data_source, a JNDI name, replaces the database_* columns
CREATE TABLE MWBP.NH_BILLER_CONFIG (
	id varchar(10) PRIMARY KEY,
	name varchar(100) NOT NULL,
	status varchar(10) NOT NULL DEFAULT 'ACTIVE',
	synchronize_type integer NOT NULL DEFAULT 1,
	database_host varchar(100),
	database_port varchar(10),
	database_name varchar(100),
	database_user varchar(100),
	database_password varchar(255),
	default_schema varchar(100),
	dbms varchar(20),
	data_source varchar(255),
	universitas boolean NOT NULL DEFAULT false,
	max_tagihan integer NOT NULL DEFAULT 0,
	as400_file varchar(100),
	last_status varchar(10),
	last_synch timestamp
);

CREATE TABLE MWBP.NH_LOG_ACTIVITY (
	id bigserial PRIMARY KEY,
	name varchar(50),
	description text,
	biller varchar(100),
	ip varchar(50),
	activity_date timestamp,
	app_user varchar(50),
	type varchar(20),
	before_data bytea,
	after_data bytea
);

-- the copies of UNHISD rows; IS_UPD 1 once written into the biller's database
CREATE TABLE MWBP.UNHISD_COPY (
	UNCUD varchar(10) NOT NULL,
	UNWSID varchar(10) NOT NULL,
	UNUSID varchar(10) NOT NULL,
	UNSEQ numeric(9,0) NOT NULL,
	UNTCD numeric(5,0) NOT NULL,
	UNTDT numeric(6,0) NOT NULL,
	UNSVID varchar(10),
	UNTD7 numeric(7,0) NOT NULL DEFAULT 0,
	"UNBR#" numeric(5,0) NOT NULL DEFAULT 0,
	UNCODE numeric(9,0) NOT NULL DEFAULT 0,
	UNANKT varchar(4),
	UNCFAK varchar(10),
	UNFAKU varchar(40),
	UNTEST varchar(10),
	UNNIU varchar(20),
	UNNIF varchar(20),
	UNPSTU varchar(10),
	UNNPST varchar(40),
	UNNIM varchar(20),
	UNIDSM varchar(20),
	UNSTNM varchar(40),
	UNSMST varchar(10),
	UNSMTH varchar(10),
	UNPYTP varchar(10),
	"UNACC#" numeric(20,0) NOT NULL DEFAULT 0,
	"UNREK#" numeric(20,0) NOT NULL DEFAULT 0,
	UNPAM1 numeric(15,0) NOT NULL DEFAULT 0,
	UNPAM2 numeric(15,0) NOT NULL DEFAULT 0,
	UNPAM3 numeric(15,0) NOT NULL DEFAULT 0,
	UNPAM4 numeric(15,0) NOT NULL DEFAULT 0,
	UNPAM5 numeric(15,0) NOT NULL DEFAULT 0,
	UNPAM6 numeric(15,0) NOT NULL DEFAULT 0,
	UNPAM7 numeric(15,0) NOT NULL DEFAULT 0,
	UNPAM8 numeric(15,0) NOT NULL DEFAULT 0,
	UNPAM9 numeric(15,0) NOT NULL DEFAULT 0,
	UNPAMA numeric(15,0) NOT NULL DEFAULT 0,
	UNPAMB numeric(15,0) NOT NULL DEFAULT 0,
	UNPAMC numeric(15,0) NOT NULL DEFAULT 0,
	UNPAMD numeric(15,0) NOT NULL DEFAULT 0,
	UNPAME numeric(15,0) NOT NULL DEFAULT 0,
	UNPAMF numeric(15,0) NOT NULL DEFAULT 0,
	UNPAMG numeric(15,0) NOT NULL DEFAULT 0,
	UNPAMH numeric(15,0) NOT NULL DEFAULT 0,
	UNPAMI numeric(15,0) NOT NULL DEFAULT 0,
	UNPAMJ numeric(15,0) NOT NULL DEFAULT 0,
	UNPAMK numeric(15,0) NOT NULL DEFAULT 0,
	UNPTOT numeric(15,0) NOT NULL DEFAULT 0,
	UNPREM varchar(40),
	UNPDSC varchar(40),
	UNPTIM numeric(6,0) NOT NULL DEFAULT 0,
	UNPRVF varchar(1) NOT NULL DEFAULT 'N',
	UNRVSQ numeric(9,0) NOT NULL DEFAULT 0,
	UNPRSO varchar(10),
	UNPRVT numeric(15,0) NOT NULL DEFAULT 0,
	UNPERR numeric(5,0) NOT NULL DEFAULT 0,
	IS_UPD integer NOT NULL DEFAULT 0,
	INSERTED_DATE timestamp,
	PRIMARY KEY (UNCUD, UNWSID, UNUSID, UNSEQ, UNTCD, UNTDT)
);
