#!/bin/bash
# Installs what the build, the tests and the program need on a Debian machine (run as root).
set -euo pipefail
cd "$(dirname "$0")"

need=()
for p in fonts-wqy-zenhei socat xvfb trayer x11-utils; do
    dpkg -s "$p" >/dev/null 2>&1 || need+=("$p")
done
if [ ${#need[@]} -gt 0 ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}"
fi

# The PDF export opens style/simsun.ttc with face index 1: any CJK font collection serves.
[ -f style/simsun.ttc ] || cp /usr/share/fonts/truetype/wqy/wqy-zenhei.ttc style/simsun.ttc

# MariaDB: table names that don't depend on case, then the schema and the event catalogue.
if [ "$(mariadb -uroot -N -e 'select @@lower_case_table_names')" != 1 ]; then
    mkdir -p /etc/mysql/conf.d
    cp config/mariadb-ats.cnf /etc/mysql/conf.d/ats.cnf
    grep -q '^!includedir /etc/mysql/conf.d' /etc/mysql/my.cnf || echo '!includedir /etc/mysql/conf.d/' >> /etc/mysql/my.cnf
    mariadb-admin -uroot shutdown || true
    while pgrep -x mariadbd >/dev/null; do sleep 0.5; done
    start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
    for i in $(seq 60); do mariadb-admin -uroot ping >/dev/null 2>&1 && break; sleep 0.5; done
fi
mariadb -uroot < config/ats.sql
mvn -B -q process-test-classes
java -cp "target/classes:target/lib/*" cn.com.selberel.ats.dao.EventDataDao >/dev/null
# The same for the tests' own database, ats_test, which their copy of the settings in target/run names.
sed 's/\<ats\>/ats_test/' config/ats.sql | mariadb -uroot
(cd target/run && java -cp "../classes:../lib/*" cn.com.selberel.ats.dao.EventDataDao >/dev/null)
