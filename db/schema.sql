-- Tables of the mng console; codes (delete_state, log_level, lock_state, is_root) are SMALLINT
-- values of the code tables in com.peldevo.mng.dao.mng.dict.
CREATE TABLE mng_key_value (
	mng_key VARCHAR(64) NOT NULL PRIMARY KEY,
	mng_value INT
);

CREATE TABLE mng_log (
	id VARCHAR(32) NOT NULL PRIMARY KEY,
	name VARCHAR(200),
	content TEXT,
	log_level SMALLINT,
	org_id VARCHAR(32),
	org_name VARCHAR(200),
	org_path VARCHAR(500),
	delete_state SMALLINT,
	create_time DATETIME,
	create_person_id VARCHAR(32),
	create_person_name VARCHAR(100),
	update_time DATETIME,
	update_person_id VARCHAR(32),
	update_person_name VARCHAR(100)
);

CREATE TABLE mng_menu (
	id VARCHAR(32) NOT NULL PRIMARY KEY,
	parent_id VARCHAR(32),
	name VARCHAR(100),
	menu_index INT,
	uri VARCHAR(300),
	remark VARCHAR(500),
	delete_state SMALLINT,
	create_time DATETIME,
	create_person_id VARCHAR(32),
	create_person_name VARCHAR(100),
	update_time DATETIME,
	update_person_id VARCHAR(32),
	update_person_name VARCHAR(100)
);

CREATE TABLE mng_organ (
	id VARCHAR(32) NOT NULL PRIMARY KEY,
	parent_id VARCHAR(32),
	parent_id2 VARCHAR(32),
	org_key INT NOT NULL UNIQUE,
	org_level INT,
	org_path VARCHAR(500),
	org_path2 VARCHAR(500),
	name VARCHAR(100),
	full_name VARCHAR(200),
	province VARCHAR(100),
	city VARCHAR(100),
	remark VARCHAR(500),
	org_index INT,
	delete_state SMALLINT,
	create_time DATETIME,
	create_person_id VARCHAR(32),
	create_person_name VARCHAR(100),
	update_time DATETIME,
	update_person_id VARCHAR(32),
	update_person_name VARCHAR(100)
);

CREATE TABLE mng_person (
	id VARCHAR(32) NOT NULL PRIMARY KEY,
	org_id VARCHAR(32),
	login_name VARCHAR(100),
	password VARCHAR(128),
	name VARCHAR(100),
	mobile VARCHAR(50),
	email VARCHAR(100),
	address VARCHAR(300),
	remark VARCHAR(500),
	head_path VARCHAR(300),
	lock_state SMALLINT,
	last_login_time DATETIME,
	register_time DATETIME,
	delete_state SMALLINT,
	create_time DATETIME,
	create_person_id VARCHAR(32),
	create_person_name VARCHAR(100),
	update_time DATETIME,
	update_person_id VARCHAR(32),
	update_person_name VARCHAR(100)
);

CREATE TABLE mng_role (
	id VARCHAR(32) NOT NULL PRIMARY KEY,
	name VARCHAR(100),
	code VARCHAR(100),
	remark VARCHAR(500),
	is_root SMALLINT,
	delete_state SMALLINT,
	create_time DATETIME,
	create_person_id VARCHAR(32),
	create_person_name VARCHAR(100),
	update_time DATETIME,
	update_person_id VARCHAR(32),
	update_person_name VARCHAR(100)
);

CREATE TABLE mng_person_role (
	person_id VARCHAR(32) NOT NULL,
	role_id VARCHAR(32) NOT NULL,
	PRIMARY KEY (person_id, role_id)
);

CREATE TABLE mng_role_menu (
	role_id VARCHAR(32) NOT NULL,
	menu_id VARCHAR(32) NOT NULL,
	PRIMARY KEY (role_id, menu_id)
);
