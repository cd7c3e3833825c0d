/*
 * Builds a paged 54-slot menu of player heads, one per row of a database query, and handles clicks
 * inside it. Clicking a head stores the choice in selectedHeads and the ticket id, parsed back out
 * of the lore's first line, in Respostas.selectedTicketIds, then shows the ticket. Arrows move
 * between pages by reading the current page number back out of the inventory title. The lore from
 * buildLore and the title from createPage are parsed by the click handler, so those formats must
 * stay in step.
 */
package com.elmevik.ticket.inventario;

import com.elmevik.ticket.Register;
import com.elmevik.ticket.api.Criar;
import com.elmevik.ticket.conexao.Conexao;
import com.elmevik.ticket.conexao.SQLMetodos;
import com.elmevik.ticket.metodos.Msg;
import com.elmevik.ticket.metodos.Ticket;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class Principal implements Listener {

	/**
	 * Keyed by Player; the value is the head's display name with a pattern removed, and no two
	 * players may hold the same name at once.
	 */
	public static HashMap<Player, String> selectedHeads = new HashMap<>();
	
	/**
	 * Each result row becomes one skull; on SQLException the heads gathered so far, possibly none,
	 * are returned, and the statement is closed in every case.
	 */
	public static List<ItemStack> loadHeads(){
		PreparedStatement p = null;
		List<ItemStack> cabecas = new ArrayList<>();
		try {
			p = Conexao.connection.prepareStatement(SQLMetodos.decodeLiteral(""));
			for(ResultSet r = p.executeQuery(); r.next();) cabecas.add(createSkull(r.getString(Register.decrypt("")), SQLMetodos.decodeLiteral("") + r.getString(Register.decrypt("")), buildLore(r.getString(SQLMetodos.decodeLiteral("")), Register.decrypt("") + r.getString(SQLMetodos.decodeLiteral("")), r.getInt(Register.decrypt("")), 40)));
			return cabecas;
		}catch(SQLException e) {
			return cabecas;
		}finally {
			Conexao.close(p);
		}
	}
	
	@EventHandler
	void evento(InventoryClickEvent e) {
		if(e.getWhoClicked() instanceof Player) {
			Player p = (Player) e.getWhoClicked();
			// Clicks are cancelled in any inventory whose title carries the marker, so items can
			// never be taken out of the menu.
			if(e.getInventory().getTitle().contains(SQLMetodos.decodeLiteral(""))) {
				e.setCancelled(true);
				if(e.getCurrentItem() == null || 
						e.getCurrentItem().getType() ==  Material.AIR || 
						e.getCurrentItem().getItemMeta().getDisplayName() == null) return;
				if(e.getCurrentItem().getType() == Material.SKULL_ITEM) {
						String nome = e.getCurrentItem().getItemMeta().getDisplayName().replaceAll(Register.decrypt(""), "");
						// containsValue scans every viewer's choice, so a head already chosen by
						// someone else only triggers a message.
						if(selectedHeads.containsValue(nome)) {
							Msg.sendToPlayer(p, SQLMetodos.decodeLiteral(""));
							return;
						}
						if(selectedHeads.containsKey(p)) selectedHeads.remove(p);
						selectedHeads.put(p, nome);
						// The id is the second piece of lore line one after splitting, with two
						// patterns stripped; lore without the separator throws
						// ArrayIndexOutOfBoundsException here.
						Integer id = Integer.parseInt(e.getCurrentItem().getItemMeta().getLore().get(0).split(Register.decrypt(""))[1].replaceAll(SQLMetodos.decodeLiteral(""), "").replaceAll(Register.decrypt(""), ""));
						Respostas.selectedTicketIds.put(p.getName(), id);
						Ticket.showTicket(p, nome, id);
						p.closeInventory();
				}
				if(e.getCurrentItem().getType() == Material.ARROW) {
					Integer numero = Integer.parseInt(e.getInventory().getTitle().split(SQLMetodos.decodeLiteral(""))[1].replace(Register.decrypt(""), ""));
					if(e.getCurrentItem().getItemMeta().getDisplayName().equals(SQLMetodos.decodeLiteral(""))) {
						p.closeInventory();
						try {
							// Past the last page, subList gets a start above its clamped end and
							// throws IllegalArgumentException; with 30 heads, page 3 starts at 56
							// > 30.
							p.openInventory(createPage(p, numero + 1));
						}catch(IllegalArgumentException ex) {
							// no further page: reopen the current one
							p.openInventory(createPage(p, numero));
							return;
						}
					}
					if(e.getCurrentItem().getItemMeta().getDisplayName().equals(Register.decrypt(""))) {
						// Page 1 has no previous page, so the back arrow is ignored there.
						if(numero == 1) return;
						p.closeInventory();
						p.openInventory(createPage(p, numero - 1));
					}
				}
			}
		}
	}
	
	
	/**
	 * Each page holds 4 rows of 7 heads, 28 in all; page 3 covers indexes 56 to 84, clamped to the
	 * list size, and heads are reloaded from the database on every call.
	 */
	public static Inventory createPage(Player p, int pagina) {
		Inventory inv = Bukkit.createInventory(null, 6*9, SQLMetodos.decodeLiteral("") + pagina + Register.decrypt(""));
		int disponiveis = 4*7;
		int inicial = (pagina - 1) * disponiveis;
		int ultima = inicial + disponiveis;
		List<ItemStack> cabecas = loadHeads();
		if(ultima > cabecas.size()) ultima = cabecas.size();
		int slot = 10;
		// fill the inner 7-wide area, skipping the border columns
		for(ItemStack c : cabecas.subList(inicial, ultima)) {
			inv.setItem(slot++, c);
			// Jumps keep heads in slots 10-16, 19-25, 28-34 and 37-43; after 16 the slot becomes
			// 17 and is moved to 19.
			if(slot == 17) slot = 19;
			else if(slot == 26) slot = 28;
			else if(slot == 35) slot = 37;
		}
		// Fixed layout: panes in the corner slots, arrows in 2 and 6, and the viewer's own head in
		// 49 with a value from getIntByName.
		inv.setItem(0, Criar.createItemWithNameAndDurability(Material.STAINED_GLASS_PANE, SQLMetodos.decodeLiteral(""), 0));
		inv.setItem(1, Criar.createItemWithNameAndDurability(Material.STAINED_GLASS_PANE, Register.decrypt(""), 0));
		inv.setItem(7, Criar.createItemWithNameAndDurability(Material.STAINED_GLASS_PANE, SQLMetodos.decodeLiteral(""), 0));
		inv.setItem(8, Criar.createItemWithNameAndDurability(Material.STAINED_GLASS_PANE, Register.decrypt(""), 0));
		inv.setItem(9, Criar.createItemWithNameAndDurability(Material.STAINED_GLASS_PANE, SQLMetodos.decodeLiteral(""), 0));
		inv.setItem(17, Criar.createItemWithNameAndDurability(Material.STAINED_GLASS_PANE, Register.decrypt(""), 0));
		inv.setItem(36, Criar.createItemWithNameAndDurability(Material.STAINED_GLASS_PANE, SQLMetodos.decodeLiteral(""), 0));
		inv.setItem(44, Criar.createItemWithNameAndDurability(Material.STAINED_GLASS_PANE, Register.decrypt(""), 0));
		inv.setItem(45, Criar.createItemWithNameAndDurability(Material.STAINED_GLASS_PANE, SQLMetodos.decodeLiteral(""), 0));
		inv.setItem(46, Criar.createItemWithNameAndDurability(Material.STAINED_GLASS_PANE, Register.decrypt(""), 0));
		inv.setItem(52, Criar.createItemWithNameAndDurability(Material.STAINED_GLASS_PANE, SQLMetodos.decodeLiteral(""), 0));
		inv.setItem(53, Criar.createItemWithNameAndDurability(Material.STAINED_GLASS_PANE, Register.decrypt(""), 0));
		inv.setItem(2, Criar.createNamedItem(Material.ARROW, SQLMetodos.decodeLiteral("")));
		inv.setItem(6, Criar.createNamedItem(Material.ARROW, Register.decrypt("")));
		inv.setItem(49, Criar.createSkullItem(p.getName(), SQLMetodos.decodeLiteral(""), new String[] { Register.decrypt("") + SQLMetodos.getIntByName(p.getName())}));
		return inv;
			
	}
	
	public static ItemStack createSkull(String nick, String nome, List<String> lore){
		SkullMeta meta;
		// Durability 3 selects the player-head variant of SKULL_ITEM, whose skin comes from
		// setOwner.
		ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short)3);
		meta = (SkullMeta)skull.getItemMeta();
		meta.setDisplayName(nome);
		meta.setLore(lore);
		meta.setOwner(nick);
		skull.setItemMeta(meta);
		return skull;
	}

	public static List<String> buildLore(String texto, String data, Integer i, int tamanho) {
		texto = SQLMetodos.decodeLiteral("") + texto;
		List<String> lista = new ArrayList<>();
		// This first lore line carries the ticket id that the click handler later parses back out.
		lista.add(Register.decrypt("") + i);
		lista.add("");
		lista.add(SQLMetodos.decodeLiteral(""));
		String remaining = Register.decrypt("") + texto;
		int id = 1;
		// break long messages into lines of tamanho characters
		if(texto.length() >= 40) {
			while(remaining.length() >= tamanho){
				String cut = remaining.substring(0, tamanho);
				remaining = texto.substring(id++*tamanho);
				lista.add(cut);
			}
		}
		// The tail shorter than tamanho, or the whole text when no wrapping ran, becomes the last
		// body line.
		lista.add(SQLMetodos.decodeLiteral("") + remaining);
		lista.add("");
		lista.add(data);
		return lista;
	}
}
