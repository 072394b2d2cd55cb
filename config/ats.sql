-- Schema of the ATS monitor's database. The code names some tables in several cases
-- (EMDINFO, emdinfo, emdInfo): the server needs lower_case_table_names=1 (config/mariadb-ats.cnf).
CREATE DATABASE IF NOT EXISTS ats DEFAULT CHARACTER SET utf8mb4;
USE ats;

-- Display names of serial numbers (AliasDao).
CREATE TABLE IF NOT EXISTS alias (
    sn VARCHAR(64) NOT NULL PRIMARY KEY,
    name VARCHAR(128) NOT NULL DEFAULT ''
);

-- SNMP cards by MAC; PORTNAME holds the IP (DeviceDao).
CREATE TABLE IF NOT EXISTS device (
    macaddress VARCHAR(32) NOT NULL,
    portname VARCHAR(64),
    name VARCHAR(128),
    address VARCHAR(255),
    description VARCHAR(255)
);

-- Stored passwords of SNMP cards (SNMPPwdDao).
CREATE TABLE IF NOT EXISTS snmppwd (
    macaddress VARCHAR(32) NOT NULL,
    password VARCHAR(128)
);

-- EMD thresholds, one row (EmdWarnDao).
CREATE TABLE IF NOT EXISTS emdwarndata (
    maxtemp INT NOT NULL DEFAULT 0,
    mintemp INT NOT NULL DEFAULT 0,
    maxhumidity INT NOT NULL DEFAULT 0,
    minhumidity INT NOT NULL DEFAULT 0,
    maxsmog INT NOT NULL DEFAULT 0
);

-- EMD dry-contact messages; level 1 fault, 2 warning, 3 information (EmdManagerDao).
CREATE TABLE IF NOT EXISTS emdinfo (
    messageid VARCHAR(32) NOT NULL PRIMARY KEY,
    level INT NOT NULL DEFAULT 0,
    node INT NOT NULL DEFAULT 0,
    message VARCHAR(255)
);

-- Which message a node of an EMD raises (EmdManagerDao).
CREATE TABLE IF NOT EXISTS emdconfig (
    emdid VARCHAR(64) NOT NULL,
    node INT NOT NULL,
    messageid VARCHAR(32),
    PRIMARY KEY (emdid, node)
);

-- EMD readings stored by RecordHandler (EmdManagerDao).
CREATE TABLE IF NOT EXISTS emddata (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    emdid VARCHAR(64) NOT NULL,
    trandate DATETIME NOT NULL,
    temperature VARCHAR(16),
    humidity VARCHAR(16),
    smogpercent VARCHAR(16),
    KEY (emdid, trandate)
);

-- The event catalogue, seeded by EventDataDao.main; level 0 fault, 1 warning, 2 information.
CREATE TABLE IF NOT EXISTS event_data (
    eventid VARCHAR(32) NOT NULL,
    eventlevel INT NOT NULL DEFAULT 0,
    eventname VARCHAR(255)
);

-- The actions of an event (EventCfgDao): see EventCfgDao for the action bits and receivers.
CREATE TABLE IF NOT EXISTS event_config (
    event_id VARCHAR(32) NOT NULL PRIMARY KEY,
    action INT NOT NULL DEFAULT 0,
    receive VARCHAR(1024) NOT NULL DEFAULT ''
);

-- Events raised by the devices (EventRecordDao).
CREATE TABLE IF NOT EXISTS events_record (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    event_id VARCHAR(32) NOT NULL,
    serialno VARCHAR(64),
    trandate DATETIME NOT NULL,
    KEY (serialno, trandate)
);

-- Work records stored by RecordHandler (WorkDataDao).
CREATE TABLE IF NOT EXISTS workdata (
    workid INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    serialno VARCHAR(64) NOT NULL,
    currenttime DATETIME NOT NULL,
    workmode VARCHAR(32),
    inputvoltage1 VARCHAR(16),
    inputfrequency1 VARCHAR(16),
    inputvoltage2 VARCHAR(16),
    inputfrequency2 VARCHAR(16),
    outputcurrent VARCHAR(16),
    outputloadlevel VARCHAR(16),
    synchronangle VARCHAR(16),
    temperature VARCHAR(16),
    KEY (serialno, currenttime)
);
