// End-to-end harness: a real Spigot 1.8.8 server with the built plug-in, and mineflayer bots as
// players. Build first (mvn package); this only uses target/ServerPro.jar and target/spigot-1.8.8.jar.
const { spawn } = require('node:child_process')
const fs = require('node:fs')
const net = require('node:net')
const os = require('node:os')
const path = require('node:path')
const mineflayer = require('mineflayer')

const target = path.join(__dirname, '..', 'target')
const WAIT = 60000

// Polls fn until it returns something truthy, as events arrive.
async function until (fn, what = 'condition', ms = WAIT) {
  const end = Date.now() + ms
  for (;;) {
    const v = fn()
    if (v) return v
    if (Date.now() > end) throw new Error('timed out waiting for ' + what)
    await new Promise(resolve => setTimeout(resolve, 50))
  }
}

const freePort = () => new Promise(resolve => {
  const s = net.createServer().listen(0, '127.0.0.1', () => { const p = s.address().port; s.close(() => resolve(p)) })
})

// props: extra server.properties lines.
async function startServer (props = []) {
  const dir = fs.mkdtempSync(path.join(os.tmpdir(), 'serverpro-'))
  fs.mkdirSync(path.join(dir, 'plugins'))
  fs.copyFileSync(path.join(target, 'ServerPro.jar'), path.join(dir, 'plugins', 'ServerPro.jar'))
  const port = await freePort()
  fs.writeFileSync(path.join(dir, 'server.properties'), [
    'online-mode=false', 'server-ip=127.0.0.1', 'server-port=' + port, 'level-type=FLAT',
    'allow-nether=false', 'spawn-monsters=false', 'spawn-animals=false', 'spawn-npcs=false',
    'generate-structures=false', 'spawn-protection=0', 'view-distance=4', ...props].join('\n'))
  fs.writeFileSync(path.join(dir, 'bukkit.yml'), 'settings:\n  allow-end: false\n')
  // Commands typed quickly do not get a player kicked for spam.
  fs.writeFileSync(path.join(dir, 'spigot.yml'), 'commands:\n  spam-exclusions:\n  - /\n')
  const proc = spawn('java', ['-Xmx1G', '-Dcom.mojang.eula.agree=true', '-cp', path.join(target, 'spigot-1.8.8.jar'),
    'org.bukkit.craftbukkit.Main', 'nogui', '--nojline'], { cwd: dir })
  const server = { dir, port, proc, log: '', bots: [] }
  proc.stdout.on('data', d => { server.log += d })
  proc.stderr.on('data', d => { server.log += d })
  server.cmd = line => proc.stdin.write(line + '\n')
  // Runs a console command and waits for a console line matching re that comes after it.
  server.console = async (line, re) => {
    const from = server.log.length
    server.cmd(line)
    return (await until(() => server.log.slice(from).match(re), `console ${line} -> ${re}`))
  }
  server.configFile = path.join(dir, 'plugins', 'ServerPro', 'config.yml')
  // Rewrites keys (dotted paths) of the plug-in's config.yml, then runs spreload.
  server.config = async values => {
    const lines = fs.readFileSync(server.configFile, 'utf8').split('\n')
    const stack = []
    for (let i = 0; i < lines.length; i++) {
      const m = lines[i].match(/^( *)([^ #:'-][^:]*|'[^']*'):(.*)$/)
      if (!m) continue
      while (stack.length && stack[stack.length - 1].indent >= m[1].length) stack.pop()
      stack.push({ indent: m[1].length, key: m[2].replace(/'/g, '') })
      const key = stack.map(s => s.key).join('.')
      if (key in values) lines[i] = `${m[1]}${m[2]}: ${JSON.stringify(values[key])}`
    }
    fs.writeFileSync(server.configFile, lines.join('\n'))
    await server.console('spreload', /Plugin reloaded!/)
  }
  server.stop = async () => {
    for (const bot of server.bots) bot.end()
    server.cmd('stop')
    await new Promise(resolve => proc.exitCode !== null ? resolve() : proc.on('exit', resolve))
    fs.rmSync(dir, { recursive: true, force: true })
  }
  await until(() => server.log.includes('Done ('), 'server start', 180000)
  return server
}

const RECORDED = ['title', 'playerlist_header', 'spawn_entity_living', 'scoreboard_objective', 'scoreboard_score',
  'scoreboard_team', 'world_event', 'open_window', 'window_items', 'entity_destroy', 'attach_entity',
  'entity_velocity', 'abilities', 'spawn_entity', 'set_slot', 'game_state_change', 'entity_effect', 'update_health', 'player_info']

// A player joins; op makes it an operator first. bot.msgs holds every chat line (with § codes), bot.bars
// the action bar texts,
// bot.packets[name] the recorded packets.
async function join (server, username, { op = false } = {}) {
  if (op) await server.console('op ' + username, new RegExp('Opped ' + username))
  const bot = mineflayer.createBot({ host: '127.0.0.1', port: server.port, username, version: '1.8.8', auth: 'offline' })
  bot.msgs = []
  bot.packets = {}
  for (const name of RECORDED) {
    bot.packets[name] = []
    bot._client.on(name, p => bot.packets[name].push(p))
  }
  bot.bars = []
  bot.on('message', (msg, position) => (position === 'game_info' ? bot.bars : bot.msgs).push(msg.toMotd()))
  server.bots.push(bot)
  await new Promise((resolve, reject) => { bot.once('spawn', resolve); bot.once('kicked', reject); bot.once('error', reject) })
  // mineflayer's own handler turns a 1.8 velocity packet into a NaN position, which gets the bot kicked.
  bot._client.removeAllListeners('entity_velocity')
  bot._client.on('entity_velocity', p => bot.packets.entity_velocity.push(p))
  // Types a line and waits for the first chat line after it that contains text.
  bot.say = async (line, text) => {
    const from = bot.msgs.length
    bot.chat(line)
    return until(() => bot.msgs.slice(from).find(m => m.includes(text)), `${username}: ${line} -> ${text}`)
  }
  // Waits for n more tab-list refreshes (one a second): everything the server did before is sent.
  bot.seconds = n => { const k = bot.packets.playerlist_header.length + n; return until(() => bot.packets.playerlist_header.length >= k, 'tab list refresh') }
  // The game mode and the rain level that the server last sent.
  bot.mode = () => bot.packets.game_state_change.filter(p => p.reason === 'change_game_mode').map(p => p.gameMode).pop()
  bot.rain = () => bot.packets.game_state_change.filter(p => p.reason === 'rain_level_change').map(p => p.gameMode).pop() || 0
  return bot
}

const strip = s => s.replace(/§./g, '')

module.exports = { startServer, join, until, strip }
