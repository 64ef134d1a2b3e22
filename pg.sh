#!/usr/bin/env bash
# Usage: ./pg.sh COMMAND...
# Starts a throwaway PostgreSQL on loopback (port RESUMEN_DB_PORT, 55432 by default), loads
# src/main/resources/smn_control_acceso.sql, runs COMMAND with the JDBC URL in RESUMEN_DB_URL,
# then stops the server and exits with COMMAND's status. Installs PostgreSQL when missing.
set -euo pipefail
cd "$(dirname "$0")"
puerto="${RESUMEN_DB_PORT:-55432}"
if ! ls /usr/lib/postgresql/*/bin/initdb >/dev/null 2>&1
then
	apt-get update
	apt-get install -y postgresql
fi
bin=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)
dir=$(mktemp -d)
como=()
if [ "$(id -u)" = 0 ]
then
	chown postgres "$dir"
	como=(runuser -u postgres --)
fi
parar()
{
	"${como[@]}" "$bin/pg_ctl" -D "$dir/datos" -m fast stop >/dev/null 2>&1 || true
	rm -rf "$dir"
}
trap parar EXIT
"${como[@]}" "$bin/initdb" -D "$dir/datos" -U postgres -A trust >/dev/null
"${como[@]}" "$bin/pg_ctl" -D "$dir/datos" -l "$dir/log" -w -o "-c listen_addresses=localhost -p $puerto -k $dir" start >/dev/null
"$bin/createdb" -h localhost -p "$puerto" -U postgres resumen
"$bin/psql" -q -v ON_ERROR_STOP=1 -h localhost -p "$puerto" -U postgres -d resumen -f src/main/resources/smn_control_acceso.sql
export RESUMEN_DB_URL="jdbc:postgresql://localhost:$puerto/resumen?user=postgres"
"$@"
