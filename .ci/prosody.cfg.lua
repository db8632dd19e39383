-- Chat server for the app (XMPP, loopback only), used by .ci/run, the tests and the README's start.
-- Start from the repository root:  prosody --config .ci/prosody.cfg.lua
-- Accounts:  prosodyctl --config .ci/prosody.cfg.lua register USER localhost PASS
-- The login reply hands the app server "127.0.0.1:5322" and jids USER@localhost.
run_as_root = true
daemonize = false
pidfile = "target/prosody/prosody.pid"
data_path = "target/prosody"
log = { { levels = { min = "warn" }, to = "console" } }

modules_enabled = { "roster", "saslauth", "disco", "ping", "offline", "register" }
modules_disabled = { "s2s", "posix" }
allow_registration = true

interfaces = { "127.0.0.1" }
c2s_ports = { 5322 }
s2s_ports = { }
http_ports = { }
https_ports = { }

c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
storage = "internal"
certificates = "."

VirtualHost "localhost"
