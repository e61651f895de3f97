// The command executors, through real players.
const { test, before, after } = require('node:test')
const assert = require('node:assert')
const { startServer, join, until } = require('./harness')

let server, admin, other, guest
before(async () => {
  server = await startServer()
  admin = await join(server, 'Admin', { op: true })
  other = await join(server, 'Other', { op: true })
  guest = await join(server, 'Guest')
})
after(() => server.stop())

const daytime = async () => Number((await server.console('time query daytime', /Time is (\d+)/))[1]) % 24000
// Whether Other's tab list holds Admin, by the last player_info packet about Admin.
const listed = () => {
  const info = other.packets.player_info
  const uuid = info.flatMap(p => p.data).find(d => d.name === 'Admin').uuid
  return info.filter(p => p.data.some(d => d.uuid === uuid)).pop().action
}
const moved = (bot, from) => until(() => bot.entity.position.distanceTo(from) > 1 && bot.entity.position, 'a move')

test('/spec and /gms set spectator and survival mode', async () => {
  await admin.say('/spec', 'Spectator')
  await until(() => admin.mode() === 3, 'spectator mode')
  await admin.say('/gms', 'Survival')
  await until(() => admin.mode() === 0, 'survival mode')
  await admin.say('/spectate', 'Spectator')
  await admin.say('/gamemodes', 'Survival')
})

test('/day and /night set the world time', async () => {
  await admin.say('/night', 'Time set to §9night')
  assert.ok((await daytime()) >= 13000)
  await admin.say('/day', 'Time set to §eday')
  assert.ok((await daytime()) < 2000)
})

test('/storm and /sun change the weather', async () => {
  await admin.say('/storm', 'storm')
  await until(() => admin.rain() > 0.3, 'rain')
  await admin.say('/sun', 'sun')
  await until(() => admin.rain() < 0.2, 'sun')
  await admin.say('/rain', 'storm')
  await until(() => admin.rain() > 0.3, 'rain')
})

test('/ping answers with the ping', async () => {
  assert.match(await guest.say('/ping', 'Your ping'), /Your ping: §a\d+ ms/)
})

test('/randomtp moves the player and reports the distance', async () => {
  const from = admin.entity.position.clone()
  const far = Number((await admin.say('/randomtp', 'teleported')).match(/§a(\d+) /)[1])
  const to = await moved(admin, from)
  assert.ok(Math.abs(to.distanceTo(from) - far) < 1.5, `${far} vs ${to.distanceTo(from)}`)
  // A world of air has no ground to land on: the server keeps answering, and nobody is moved.
  const empty = await startServer(['generator-settings=3;minecraft:air;1;'])
  const lost = await join(empty, 'Lost', { op: true })
  lost.chat('/randomtp')
  await lost.say('/ping', 'Your ping')
  assert.ok(!lost.msgs.some(m => m.includes('teleported')))
  await empty.stop()
})

test('/tp moves the player to the target, with usage and not-found answers', async () => {
  await server.console('minecraft:tp Other 40 4 40', /Teleported Other/)
  await admin.say('/tp Other', 'Teleported to §aOther')
  await until(() => admin.entity.position.distanceTo(other.entity.position) < 1, 'admin at other')
  await admin.say('/tp', 'Usage: /tp')
  await admin.say('/teleport Nobody', 'Player not found!')
})

test('/vanish hides the player and /v shows them again', async () => {
  await admin.say('/vanish', 'invisible')
  await until(() => listed() === 'remove_player', 'Admin hidden')
  await admin.say('/v', 'visible')
  await until(() => listed() === 'add_player', 'Admin shown')
})

test('/report reaches the staff, with its usage, offline and self answers', async () => {
  const from = other.msgs.length
  await guest.say('/report Admin flying around', 'Your report was sent')
  await until(() => other.msgs.slice(from).find(m => m.includes('Guest §7reported §cAdmin§7:§f flying around')), 'report line')
  await guest.say('/report Admin', 'Usage: /report')
  await guest.say('/report Nobody spam', 'not online')
  await guest.say('/report Guest spam', 'cannot report yourself')
})

test('no permission and console answers', async () => {
  for (const cmd of ['/gms', '/spec', '/day', '/night', '/sun', '/storm', '/tp Admin', '/vanish', '/setlobby']) {
    await guest.say(cmd, 'You do not have permission')
  }
  for (const cmd of ['gms', 'spec', 'day', 'night', 'sun', 'storm', 'ping', 'randomtp', 'vanish', 'report', 'setlobby', 'lobby']) {
    await server.console(cmd, /This command can only be used by a player!/)
  }
})

test('/lobby does nothing before a lobby is set, then /setlobby and /lobby bring the player back', async () => {
  const start = guest.entity.position.clone()
  await guest.chat('/lobby')
  await guest.say('/ping', 'ping')
  assert.ok(guest.entity.position.distanceTo(start) < 0.01)
  await server.console('minecraft:tp Admin 10.5 4 20.5', /Teleported Admin/)
  await until(() => admin.entity.position.x === 10.5, 'admin at 10 4 20')
  await admin.say('/setlobby', 'Lobby set')
  await server.console('minecraft:tp Admin -30.5 4 -30.5', /Teleported Admin/)
  await until(() => admin.entity.position.x === -30.5, 'admin away')
  admin.chat('/lobby')
  await until(() => admin.entity.position.x === 10.5 && admin.entity.position.z === 20.5, 'admin in the lobby')
  const late = await join(server, 'Late')
  await until(() => late.entity.position.x === 10.5 && late.entity.position.z === 20.5, 'joining player in the lobby')
})
