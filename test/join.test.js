// Join, boss bar, tab list, scoreboard, chat, MOTD.
const { test, before, after } = require('node:test')
const assert = require('node:assert')
const { ping } = require('minecraft-protocol')
const { startServer, join, until, strip } = require('./harness')

let server, admin
before(async () => {
  server = await startServer()
  admin = await join(server, 'Admin', { op: true })
})
after(() => server.stop())

test('a joining player gets the join message, help lines, action bar, effects and game mode', async () => {
  const from = admin.msgs.length
  const guest = await join(server, 'Guest')
  await until(() => admin.msgs.slice(from).includes('§8[§a+§8] §7Guest'), 'join message')
  const help = guest.msgs.indexOf('§8§m--------------------------------------')
  const rule = '-'.repeat(38)
  assert.deepStrictEqual(guest.msgs.slice(help, help + 9).map(strip), [rule, '', 'Welcome on the server!', '',
    '» Type /sp to see all commands', '» Type /particles to choose a particle effect', '» Type /lobby to go back to the lobby', '', rule])
  await until(() => guest.bars.includes('§eWelcome, §aGuest§e!'), 'action bar')
  const effects = guest.packets.entity_effect.filter(p => p.entityId === guest.entity.id)
  assert.ok(effects.some(p => p.effectId === 1 && p.amplifier === 3) && effects.some(p => p.effectId === 8 && p.amplifier === 1))
  assert.ok(!guest.msgs.some(m => m.includes('spigotmc.org')))
  await server.config({ 'JoinGamemode.gamemode.creative': true, 'JoinGamemode.gamemode.survival': false, 'update-metrics': true })
  const creative = await join(server, 'Creative')
  await until(() => creative.mode() === 1, 'creative mode')
  await until(() => creative.msgs.some(m => strip(m) === 'Update for plugin on spigotmc.org'), 'metrics lines')
  await server.config({ 'JoinGamemode.gamemode.survival': true, 'JoinEffects.Speed': false })
  const twice = await join(server, 'Twice')
  await until(() => twice.msgs.some(m => m.includes('You have on true survival, creative gamemode!')), 'config error')
  assert.strictEqual(twice.mode(), undefined)
  assert.ok(!twice.packets.entity_effect.some(p => p.entityId === twice.entity.id && p.effectId === 1))
  await server.config({ 'JoinGamemode.gamemode.creative': false, 'update-metrics': false, 'JoinEffects.Speed': true,
    'ActionBar.message': 'Say "hi" &a%player%' })
  const quoted = await join(server, 'Quoted')
  await until(() => quoted.bars.includes('Say "hi" §aQuoted'), 'action bar with quotes')
})

test('the boss bar is only sent while Bossbar.enable is true', async () => {
  await server.config({ 'Bossbar.enable': false })
  const bot = await join(server, 'NoBar')
  await bot.seconds(2)
  assert.deepStrictEqual(bot.packets.spawn_entity_living.filter(p => p.type === 64), [])
  await server.config({ 'Bossbar.enable': true })
})

test('the tab list shows the header and the number of players online', async () => {
  const footer = () => JSON.parse(admin.packets.playerlist_header.at(-1).footer)
  await until(() => footer() === '§7Online: §a' + server.bots.length, 'footer')
  assert.match(admin.packets.playerlist_header.at(-1).header, /§6§lServerPro/)
  await join(server, 'Tab')
  await until(() => footer() === '§7Online: §a' + server.bots.length, 'footer follows')
})

test('the scoreboard shows the sidebar and puts players on rank teams', async () => {
  const guest = await join(server, 'Board')
  await until(() => guest.packets.scoreboard_score.length === 12, 'twelve lines')
  assert.strictEqual(guest.packets.scoreboard_objective[0].displayText, '§6§lServerPro')
  const lines = guest.packets.scoreboard_score.sort((a, b) => b.value - a.value).map(s => s.itemName)
  assert.deepStrictEqual(lines, ['§7§m----------------', '§1', '§eRank:', '§7[Player] ', '§2', '§ePlayer:', '§fBoard',
    '§3', '§eServer:', '§fCraftBukkit', '§4', '§8§m----------------'])
  const team = name => guest.packets.scoreboard_team.find(t => t.team === name && t.mode === 0)
  assert.strictEqual(team('01-Owner').prefix, '§4[Owner] ')
  assert.ok(team('01-Owner').players.includes('Admin') && team('09-Default').players.includes('Board'))
  assert.ok(!team('09-Default').players.includes('Admin'))
  assert.ok(admin.packets.scoreboard_score.some(s => s.itemName === '§4[Owner] '))
  // A board made while prefixes were off has no teams; a later join still gets its sidebar.
  await server.config({ 'Scoreboard.prefixes.enable': false })
  await join(server, 'NoTeams')
  await server.config({ 'Scoreboard.prefixes.enable': true, 'Scoreboard.prefixes.default': '' })
  const late = await join(server, 'Late')
  await until(() => late.packets.scoreboard_score.length === 12, 'the sidebar beside a board without teams')
  await server.config({ 'Scoreboard.prefixes.default': '&7[Player] ' })
})

test('chat is formatted by rank, keeps a % and is vanilla again when disabled', async () => {
  const chatter = await join(server, 'Chatter')
  const heard = text => until(() => admin.msgs.find(m => m.includes(text)), text)
  chatter.chat('I am 100% sure')
  assert.strictEqual(await heard('100%'), '§7[Player] Chatter§8: §fI am 100% sure')
  admin.chat('hello')
  assert.strictEqual(await heard('hello'), '§4[Owner] Admin§8: §fhello')
  await server.config({ 'ChatFormat.enabled': false })
  const plain = await join(server, 'Plain')
  plain.chat('vanilla')
  assert.strictEqual(await heard('vanilla'), '<Plain> vanilla')
  await server.config({ 'ChatFormat.enabled': true })
})

test('anti-spam blocks a second message within five seconds', async () => {
  const spammer = await join(server, 'Spammer')
  spammer.chat('first')
  await until(() => admin.msgs.some(m => m.endsWith('first')), 'first')
  await spammer.say('second', 'Please wait before sending another message!')
  await spammer.seconds(6)
  spammer.chat('third')
  await until(() => admin.msgs.some(m => m.endsWith('third')), 'third')
  assert.ok(!admin.msgs.some(m => m.endsWith('second')))
})

test('vulgar words are blocked while AntiVulgarWords.enable is true', async () => {
  const rude = await join(server, 'Rude')
  await rude.say('you shit', 'Please do not use vulgar words!')
  await server.config({ 'AntiVulgarWords.enable': false })
  const rude2 = await join(server, 'Rude2')
  rude2.chat('what shit')
  await until(() => admin.msgs.some(m => m.endsWith('what shit')), 'passes')
  assert.ok(!admin.msgs.some(m => m.endsWith('you shit')))
})

test('the server list shows the MOTD and the maximum players while Motd.enable is true', async () => {
  const list = () => ping({ host: '127.0.0.1', port: server.port, version: '1.8.8' })
  const custom = await list()
  assert.strictEqual(custom.description.text ?? custom.description, '§6§lServerPro §7- §aMinecraft 1.8\n§eWelcome!')
  assert.strictEqual(custom.players.max, 100)
  await server.config({ 'Motd.enable': false })
  const plain = await list()
  assert.strictEqual(plain.description.text ?? plain.description, 'A Minecraft Server')
  assert.strictEqual(plain.players.max, 20)
})
