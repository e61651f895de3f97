// World switches, anti-void, /msg and /r, game modes and /fly.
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

test('Rain.enable false keeps /storm from starting rain', async () => {
  await server.config({ 'Rain.enable': false })
  await admin.say('/storm', 'storm')
  await admin.seconds(3)
  assert.strictEqual(admin.rain(), 0)
  await server.config({ 'Rain.enable': true })
  await admin.say('/storm', 'storm')
  await until(() => admin.rain() > 0.3, 'rain')
})

test('NoFall.enable false takes the fall damage away', async () => {
  const fall = async () => {
    const { x, z } = guest.entity.position
    await server.console(`minecraft:tp Guest ${x} 20 ${z}`, /Teleported Guest/)
    await until(() => guest.entity.position.y > 19, 'up')
    await until(() => guest.entity.onGround, 'landed')
    await guest.seconds(2)
    return guest.packets.update_health.at(-1).health
  }
  await server.config({ 'NoFall.enable': false })
  assert.strictEqual(await fall(), 20)
  await server.config({ 'NoFall.enable': true })
  assert.ok(await fall() < 20)
})

test('Achivements.enable false keeps achievements from being awarded', async () => {
  const earned = () => guest.msgs.some(m => m.includes('Taking Inventory'))
  await server.config({ 'Achivements.enable': false })
  await server.console('achievement give achievement.openInventory Guest', /Successfully given Guest/)
  await guest.seconds(2)
  assert.ok(!earned())
  await server.config({ 'Achivements.enable': true })
  await server.console('achievement give achievement.openInventory Guest', /Successfully given Guest/)
  await until(earned, 'achievement')
})

test('LeavesDelay.enable false keeps leaves without logs from decaying', async () => {
  const pos = guest.entity.position.floored().offset(3, 2, 0)
  const leaves = () => guest.blockAt(pos) && guest.blockAt(pos).name
  await server.console('gamerule randomTickSpeed 3000', /Game rule has been updated/)
  await server.config({ 'LeavesDelay.enable': false })
  await server.console(`setblock ${pos.x} ${pos.y} ${pos.z} leaves 8`, /Block placed/)
  await until(() => leaves() === 'leaves', 'leaves')
  await guest.seconds(3)
  assert.strictEqual(leaves(), 'leaves')
  await server.config({ 'LeavesDelay.enable': true })
  await until(() => leaves() === 'air', 'decay')
  await server.console('gamerule randomTickSpeed 3', /Game rule has been updated/)
})

test('a player who falls into the void is brought back to the lobby while AntiVoid.enable is true', async () => {
  await admin.say('/setlobby', 'Lobby set')
  const lobby = admin.entity.position.clone()
  const drop = async bot => {
    await server.console(`minecraft:tp ${bot.username} ${lobby.x + 20} -5 ${lobby.z}`, /Teleported/)
    await until(() => bot.entity.position.y < -3, 'in the void')
  }
  const faller = await join(server, 'Faller')
  await drop(faller)
  await until(() => faller.entity.position.distanceTo(lobby) < 0.01, 'back in the lobby')
  await server.config({ 'AntiVoid.enable': false })
  await drop(faller)
  await faller.seconds(2)
  assert.ok(faller.entity.position.y < -5)
})

test('/msg and /r send private messages', async () => {
  const from = guest.msgs.length
  await admin.say('/msg Other hello there', '§8[§7me §6» §7Other§8] §fhello there ')
  await until(() => other.msgs.includes('§8[§7Admin §6» §7me§8] §fhello there '), 'message')
  await admin.say('/r and again', '§8[§7me §6» §7Other§8] §fand again ')
  await until(() => other.msgs.includes('§8[§7Admin §6» §7me§8] §fand again '), 'reply')
  await admin.say('/msg', 'Usage: /msg')
  await admin.say('/msg Other', 'Please write a message!')
  await admin.say('/msg Nobody hi', 'Player not found!')
  await other.say('/r', 'Please write a message!')
  const late = await join(server, 'Late', { op: true })
  await late.say('/r hi', 'You have nobody to reply to!')
  await guest.say('/msg Admin hi', 'You do not have permission')
  await guest.say('/r hi', 'You do not have permission')
  assert.strictEqual(guest.msgs.slice(from).filter(m => m.includes('hello')).length, 0)
})

test('/gmc, /gma and /fly set creative, adventure and flight for operators only', async () => {
  for (const [cmd, mode] of [['/gmc', 1], ['/gma', 2], ['/gamemodec', 1], ['/gamemodea', 2]]) {
    await other.say(cmd, mode === 1 ? 'Creative' : 'Adventure')
    await until(() => other.mode() === mode, cmd)
  }
  const canFly = () => other.packets.abilities.at(-1).flags & 4
  await other.say('/fly', 'Fly §aactivated')
  assert.ok(canFly())
  await other.say('/fly', 'Fly §cdeactivated')
  assert.ok(!canFly())
  for (const cmd of ['/gmc', '/gma', '/fly']) await guest.say(cmd, 'You do not have permission')
})
