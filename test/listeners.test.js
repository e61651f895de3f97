// The listeners, boss-bar updater and title sender, through real players.
const { test, before, after } = require('node:test')
const assert = require('node:assert')
const { startServer, join, until } = require('./harness')
const { Vec3 } = require('vec3')

let server, admin
before(async () => {
  server = await startServer()
  admin = await join(server, 'Admin', { op: true })
})
after(() => server.stop())

// The boss bars a player got: wither spawns named with Bossbar.message.
const bars = (bot, name) => bot.packets.spawn_entity_living.filter(p => p.type === 64 &&
  p.metadata.some(m => m.key === 2 && m.value === '§eWelcome on the server, §a' + name))

test('the quit message reaches the others, and a player who rejoins gets the boss bar again', async () => {
  const guest = await join(server, 'Guest')
  await until(() => bars(guest, 'Guest').length, 'boss bar')
  const from = admin.msgs.length
  guest.quit()
  await until(() => admin.msgs.slice(from).includes('§8[§c-§8] §7Guest'), 'quit message')
  const again = await join(server, 'Guest')
  await until(() => bars(again, 'Guest').length >= 2, 'boss bar, re-sent')
  again.quit()
})

test('the joining player gets the title and subtitle with their timings', async () => {
  const titles = admin.packets.title
  assert.deepStrictEqual([20, 40, 20], ['fadeIn', 'stay', 'fadeOut'].map(k => titles.find(p => p.action === 2)[k]))
  assert.match(titles.find(p => p.action === 0).text, /§6Welcome/)
  assert.match(titles.find(p => p.action === 1).text, /§7Admin/)
})

test('unknown and blocked commands are answered as unknown, known ones run', async () => {
  await admin.say('/nosuchcommand', 'Unknown command!')
  await admin.say('/ping', 'Your ping')
  const from = admin.msgs.length
  await admin.say('/pl', 'Unknown command!')
  await admin.say('/version', 'Unknown command!')
  await admin.say('/ping', 'Your ping')
  assert.ok(!admin.msgs.slice(from).some(m => m.includes('ServerPro,') || m.includes('Plugins (') || m.includes('version')))
})

// Places stairs beside the bot and right-clicks them; gives the attach_entity packets about the bot after it.
async function sit (bot, x) {
  const pos = bot.entity.position.floored().offset(x, 0, 0)
  await server.console(`setblock ${pos.x} ${pos.y} ${pos.z} oak_stairs`, /Block placed/)
  await until(() => bot.blockAt(pos) && bot.blockAt(pos).name === 'oak_stairs', 'stairs')
  const from = bot.packets.attach_entity.length
  await bot.activateBlock(bot.blockAt(pos), new Vec3(0, 1, 0))
  return () => bot.packets.attach_entity.slice(from).filter(p => p.entityId === bot.entity.id)
}

test('a player who right-clicks stairs sits on a seat that is removed when they get off', async () => {
  const attached = await sit(admin, 2)
  const seat = (await until(() => attached().find(p => p.vehicleId !== -1), 'seated')).vehicleId
  await until(() => admin.vehicle, 'vehicle known')
  admin.dismount()
  await until(() => admin.packets.entity_destroy.some(p => p.entityIds.includes(seat)), 'seat removed')
  await server.config({ 'Chairs.enable': false })
  const none = await sit(admin, -2)
  await admin.seconds(2)
  assert.deepStrictEqual(none(), [])
})

test('double jump gives a leap only while DoubleJump.enable is true', async () => {
  const leaps = () => admin.packets.entity_velocity.filter(p => p.entityId === admin.entity.id && p.velocity.y > 4000)
  await server.config({ 'DoubleJump.enable': true })
  const from = admin.packets.abilities.length
  admin.setControlState('jump', true)
  await until(() => admin.packets.abilities.slice(from).some(p => p.flags & 4), 'flight allowed')
  admin.setControlState('jump', false)
  admin._client.write('abilities', { flags: 2, flyingSpeed: 0.05, walkingSpeed: 0.1 })
  await until(() => leaps().length, 'leap')
  await until(() => admin.entity.onGround, 'landed')
  const landed = admin.packets.abilities.length
  admin.setControlState('jump', true)
  await until(() => admin.packets.abilities.slice(landed).some(p => p.flags & 4), 'flight allowed again after landing')
  admin.setControlState('jump', false)
  await server.config({ 'DoubleJump.enable': false })
  const count = leaps().length
  admin._client.write('abilities', { flags: 2, flyingSpeed: 0.05, walkingSpeed: 0.1 })
  await admin.seconds(2)
  assert.strictEqual(leaps().length, count)
})
