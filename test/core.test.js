// Enable and disable, /spreload, /sp and /spp.
const { test, before, after } = require('node:test')
const assert = require('node:assert')
const fs = require('node:fs')
const { startServer, join } = require('./harness')

let server, op, guest
before(async () => {
  server = await startServer()
  op = await join(server, 'Admin', { op: true })
  guest = await join(server, 'Guest')
})
after(() => server && server.stop())

test('the plug-in enables and writes its config', async () => {
  assert.match(server.log, /\[ServerPro\] Succesfly enabled plugin!/)
  assert.ok(fs.readFileSync(server.configFile, 'utf8').includes('Ping:'))
})

test('/spreload reloads the config, for operators and the console only', async () => {
  const config = fs.readFileSync(server.configFile, 'utf8')
  fs.writeFileSync(server.configFile, config.replace(/Your ping: /, 'Pong: '))
  await op.say('/spreload', 'Plugin reloaded!')
  assert.match(await op.say('/ping', 'Pong: '), /Pong: §a\d+ ms/)
  fs.writeFileSync(server.configFile, config.replace(/Your ping: /, 'Ping from console: '))
  await server.console('spreload', /Plugin reloaded!/)
  await op.say('/ping', 'Ping from console: ')
  await guest.say('/spreload', 'You do not have permission')
})

test('/sp and /spp list the commands and permissions', async () => {
  await op.say('/sp', '/vanish')
  await op.say('/spp', 'serverpro.report.see')
  await guest.say('/sp', 'You do not have permission')
  await guest.say('/spp', 'You do not have permission')
  await server.console('sp', /This command can only be used by a player!/)
  await server.console('spp', /This command can only be used by a player!/)
})

test('stop disables the plug-in', async () => {
  await server.stop()
  assert.match(server.log, /\[ServerPro\] Succesfly disabled plugin!/)
  server = null
})
