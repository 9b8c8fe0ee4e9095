#!/usr/bin/env bash
# Installs MariaDB from Debian's packages when it is missing, starts it, creates the database
# "mng" and its user when they are missing, and loads schema.sql and data.sql only when the tables
# are not there yet. The user and password are those of jdbc.* in mng.properties.
set -e
cd "$(dirname "$0")"
if ! command -v mariadbd >/dev/null 2>&1 && ! [ -x /usr/sbin/mariadbd ]; then
	export DEBIAN_FRONTEND=noninteractive
	apt-get update -qq
	apt-get install -y -qq mariadb-server mariadb-client >/dev/null
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
	service mariadb start >/dev/null 2>&1 || true
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
	mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
	nohup /usr/sbin/mariadbd --user=mysql >/tmp/mariadbd.log 2>&1 &
	for i in $(seq 1 30); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb -e "CREATE DATABASE IF NOT EXISTS mng DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'mng'@'localhost' IDENTIFIED BY 'mng';
CREATE USER IF NOT EXISTS 'mng'@'127.0.0.1' IDENTIFIED BY 'mng';
GRANT ALL ON mng.* TO 'mng'@'localhost';
GRANT ALL ON mng.* TO 'mng'@'127.0.0.1';"
if [ -z "$(mariadb -N mng -e "SHOW TABLES LIKE 'mng_person'")" ]; then
	mariadb mng < schema.sql
	mariadb mng < data.sql
fi
echo "MariaDB ready: database mng"
