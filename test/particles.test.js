// The particle menu and /particles, through a real operator.
const { test, before, after } = require('node:test')
const assert = require('node:assert')
const { startServer, join, until } = require('./harness')

let server, admin
before(async () => {
  server = await startServer()
  admin = await join(server, 'Admin', { op: true })
})
after(() => server.stop())

const MENU = [11, 13, 15, 30, 32, 53]
// Opens a menu and gives its title once the six entries are in it.
async function menu (bot, open) {
  const windows = bot.packets.open_window.length
  const items = bot.packets.window_items.length
  const slots = bot.packets.set_slot.length
  open()
  const window = await until(() => bot.packets.open_window[windows], 'menu')
  const filled = () => [...new Set([
    ...bot.packets.window_items.slice(items).filter(p => p.windowId === window.windowId)
      .flatMap(p => p.items.flatMap((item, i) => item.blockId === -1 ? [] : [i])),
    ...bot.packets.set_slot.slice(slots).filter(p => p.windowId === window.windowId && p.item.blockId !== -1).map(p => p.slot)
  ])].filter(i => i < 54).sort((a, b) => a - b)
  await until(() => filled().join() === MENU.join(), 'the six entries')
  return JSON.parse(window.windowTitle)
}
const flames = () => admin.packets.world_event.filter(p => p.effectId === 2004).length

test('/particles opens the menu, selects, clears and gives its usage for an unknown choice', async () => {
  await menu(admin, () => admin.chat('/particles'))
  const from = admin.msgs.length
  await admin.say('/particles heart', 'You selected §cHeart')
  await admin.say('/particles clear', 'Particles cleared')
  await admin.seconds(1)
  const count = flames()
  await admin.say('/particles nonsense', '/particles [flame|heart|crit|firework|ender|clear]')
  await admin.seconds(1)
  assert.strictEqual(flames(), count)
  assert.strictEqual(admin.msgs.slice(from).filter(m => m.includes('/particles [')).length, 1)
  const guest = await join(server, 'Guest')
  await guest.say('/particles', 'You do not have permission')
})

test('the ink sack opens the menu, and clicking the flame entry selects flame', async () => {
  const sack = admin.inventory.slots[36 + 4]
  assert.ok(sack.type === 351 && sack.metadata === 14 && sack.customName.includes('Particles'))
  admin.setQuickBarSlot(4)
  assert.strictEqual(await menu(admin, () => admin.activateItem()), '§6Particles §7(Right click)')
  const from = admin.msgs.length
  admin.clickWindow(11, 0, 0).catch(() => {})
  await until(() => admin.msgs.slice(from).some(m => m.includes('You selected §6Flame')), 'flame selected')
  await until(() => !admin.currentWindow, 'menu closed')
  const count = flames()
  await until(() => flames() > count + 3, 'flame effects')
})

test('the ink sack can only be dropped while allow-drop is true', async () => {
  const drops = () => admin.packets.spawn_entity.filter(p => p.type === 2).length
  const drop = () => admin._client.write('block_dig', { status: 3, location: { x: 0, y: 0, z: 0 }, face: 0 })
  admin.setQuickBarSlot(4)
  drop()
  await admin.seconds(2)
  assert.strictEqual(drops(), 0)
  await server.console('clear Admin dye 14 0', /Admin has 1 items that match the criteria|Found Admin/)
  await server.config({ 'Particles.item.allow-drop': true })
  drop()
  await until(() => drops() === 1, 'the sack dropped')
})

test('an unnamed ink sack is ignored, and named items in the player\'s own inventory can be moved', async () => {
  await server.console('give Admin dye 1 1', /Given/)
  await server.console('give Admin diamond 1 0 {display:{Name:"Gem"}}', /Given/)
  const slot = (name, meta = 0) => admin.inventory.slots.findIndex(i => i?.name === name && i.metadata === meta)
  await until(() => slot('dye', 1) > 0 && slot('diamond') > 0, 'the items')
  admin.setQuickBarSlot(slot('dye', 1) - 36)
  admin.activateItem()
  await admin.seconds(1)
  assert.ok(!server.log.includes('Could not pass event PlayerInteractEvent'))
  await admin.clickWindow(slot('diamond'), 0, 0)
  await admin.clickWindow(9, 0, 0)
  assert.strictEqual(slot('diamond'), 9)
})
