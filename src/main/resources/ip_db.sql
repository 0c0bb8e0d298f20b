-- Table read by MySQLIpAreaApi and RedisIpAreaApi; addresses are stored as their numbers
-- (1.2.3.0 -> 16909056), and start_ip..end_ip includes both ends.
CREATE DATABASE IF NOT EXISTS ip_db DEFAULT CHARACTER SET utf8mb4;

CREATE TABLE IF NOT EXISTS ip_db.ip_city_cn (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  province VARCHAR(64),
  city VARCHAR(64),
  start_ip BIGINT NOT NULL,
  end_ip BIGINT NOT NULL,
  KEY idx_start_ip (start_ip)
);
