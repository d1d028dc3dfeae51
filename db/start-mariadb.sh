#!/usr/bin/env bash
# Starts the project's private MariaDB on 127.0.0.1:3307 with a data folder of its own (db/data),
# creates the databases smc and urop and loads db/smc.sql and db/urop.sql into them.
# It does nothing where that server already answers. The machine's own MariaDB is left alone.
set -euo pipefail
cd "$(dirname "$0")"
DB_DIR=$PWD
DATA=$DB_DIR/data
PORT=3307
SOCK=$DATA/mariadb.sock
CLIENT="mariadb --protocol=socket -S $SOCK -uroot"

if mariadb-admin --protocol=tcp -h127.0.0.1 -P$PORT -usecurity -psecurity ping >/dev/null 2>&1; then
	echo "MariaDB already answers on 127.0.0.1:$PORT"
	exit 0
fi

if ! command -v mariadbd >/dev/null && [ ! -x /usr/sbin/mariadbd ]; then
	apt-get install -y mariadb-server >/dev/null || { apt-get update >/dev/null && apt-get install -y mariadb-server >/dev/null; }
fi
export PATH=$PATH:/usr/sbin

FRESH=
if [ ! -d "$DATA/mysql" ]; then
	mkdir -p "$DATA"
	mariadb-install-db --no-defaults --datadir="$DATA" --user="$(id -un)" \
		--auth-root-authentication-method=socket >"$DATA/install.log" 2>&1
	FRESH=1
fi

mariadbd --no-defaults --datadir="$DATA" --user="$(id -un)" \
	--bind-address=127.0.0.1 --port=$PORT --socket="$SOCK" --pid-file="$DATA/mariadb.pid" \
	--lower-case-table-names=1 \
	--sql-mode="PIPES_AS_CONCAT,EMPTY_STRING_IS_NULL,NO_BACKSLASH_ESCAPES,STRICT_TRANS_TABLES,ERROR_FOR_DIVISION_BY_ZERO,NO_AUTO_CREATE_USER,NO_ENGINE_SUBSTITUTION" \
	--character-set-server=utf8mb4 --collation-server=utf8mb4_general_ci \
	--log-error="$DATA/mariadb.err" >/dev/null 2>&1 &

for i in $(seq 1 60); do
	mariadb-admin --protocol=socket -S "$SOCK" -uroot ping >/dev/null 2>&1 && break
	sleep 1
done

if [ -n "$FRESH" ]; then
	$CLIENT <<SQL
CREATE DATABASE smc CHARACTER SET utf8mb4;
CREATE DATABASE urop CHARACTER SET utf8mb4;
CREATE USER 'security'@'127.0.0.1' IDENTIFIED BY 'security';
CREATE USER 'security'@'localhost' IDENTIFIED BY 'security';
GRANT ALL ON smc.* TO 'security'@'127.0.0.1', 'security'@'localhost';
GRANT ALL ON urop.* TO 'security'@'127.0.0.1', 'security'@'localhost';
SQL
	$CLIENT smc < "$DB_DIR/smc.sql"
	if [ -f "$DB_DIR/urop.sql" ]; then $CLIENT urop < "$DB_DIR/urop.sql"; fi
fi
mariadb-admin --protocol=tcp -h127.0.0.1 -P$PORT -usecurity -psecurity ping
