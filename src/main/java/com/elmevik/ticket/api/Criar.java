/*
 * Static factory methods that each build a fresh ItemStack and shape it through its ItemMeta:
 * display name, lore, skull owner, leather colour, potion effect or enchantments. Every method
 * that edits meta passes it back with setItemMeta, because getItemMeta returns a copy and changes
 * to that copy do not reach the stack by themselves. Enchantments are added to the stack before
 * its meta is fetched, so the copy already holds them and writing it back keeps them. The methods
 * share no state and can be called in any order.
 */
package com.elmevik.ticket.api;

import com.elmevik.ticket.conexao.SQLMetodos;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Criar
{
  public static ItemStack createSkullItem(String Owner, String Nome, String[] Lore)
  {
    ItemStack par = new ItemStack(Material.SKULL_ITEM, 1, (short)3);
    // The cast to SkullMeta relies on the stack being a skull item.
    SkullMeta pam = (SkullMeta)par.getItemMeta();
    pam.setDisplayName(Nome);
    // Arrays.asList wraps the given array, and a null array throws NullPointerException here.
    pam.setLore(Arrays.asList(Lore));
    pam.setOwner(Owner);
    // Without this call the name, lore and owner set above would stay only on the meta copy.
    par.setItemMeta(pam);
    return par;
  }
  
  public static ItemStack createItem(Material m)
  {
    return new ItemStack(m);
  }
  
  public static ItemStack createGlowingItem(Material m, String Nome, boolean glow)
  {
    ItemStack par = new ItemStack(m);
    ItemMeta pam = par.getItemMeta();
    pam.setDisplayName(Nome);
    // LUCK at level 1 with the restriction flag set, combined with HIDE_ENCHANTS, gives the item
    // the enchanted glint while its tooltip shows no enchantment line.
    pam.addEnchant(Enchantment.LUCK, 1, true);
    pam.addItemFlags(ItemFlag.HIDE_ENCHANTS);
    par.setItemMeta(pam);
    return par;
  }
  
  public static ItemStack createNamedItem(Material m, String Nome)
  {
    ItemStack bom = new ItemStack(m);
    ItemMeta ok = bom.getItemMeta();
    ok.setDisplayName(Nome);
    bom.setItemMeta(ok);
    return bom;
  }
  
  public static ItemStack createNamedItemWithAmount(Material m, String Nome, int qnt)
  {
    ItemStack bom = new ItemStack(m, qnt);
    ItemMeta ok = bom.getItemMeta();
    ok.setDisplayName(Nome);
    bom.setItemMeta(ok);
    return bom;
  }
  
  public static ItemStack createItemWithAmountNamedString(Material m, String apelido, int qnt, String nada)
  {
    ItemStack bom = new ItemStack(m);
    // Setting the amount after construction gives the same stack as passing qnt to the
    // constructor.
    bom.setAmount(qnt);
    ItemMeta ok = bom.getItemMeta();
    ok.setDisplayName(apelido);
    bom.setItemMeta(ok);
    return bom;
  }
  
  public static ItemStack createNamedItemWithAmountAndDurability(Material m, String Nome, int qnt, int durabilidade)
  {
    ItemStack bom = new ItemStack(m, qnt);
    // The int is narrowed to short, so values above 32767 wrap; for example, 40000 becomes -25536.
    bom.setDurability((short)durabilidade);
    ItemMeta ok = bom.getItemMeta();
    ok.setDisplayName(Nome);
    bom.setItemMeta(ok);
    return bom;
  }
  
  public static ItemStack createItemWithLore(Material m, String Nome, String[] Lore)
  {
    ItemStack par = new ItemStack(m);
    ItemMeta pam = par.getItemMeta();
    pam.setLore(Arrays.asList(Lore));
    pam.setDisplayName(Nome);
    par.setItemMeta(pam);
    return par;
  }

  public static ItemStack createEnchantedItem(Material m, String Nome, Enchantment enchant, int lvl)
  {
    ItemStack par = new ItemStack(m);
    // addUnsafeEnchantment skips the level and item-type checks, and calling it before getItemMeta
    // lets the meta copy carry the enchantment; fetching the meta first would make setItemMeta
    // drop it.
    par.addUnsafeEnchantment(enchant, lvl);
    ItemMeta pam = par.getItemMeta();
    pam.setDisplayName(Nome);
    par.setItemMeta(pam);
    return par;
  }
  
  public static ItemStack createEnchantedItemWithAmount(Material m, String Nome, Enchantment enchant, int lvl, int quantidade)
  {
    ItemStack par = new ItemStack(m, quantidade);
    par.addUnsafeEnchantment(enchant, lvl);
    ItemMeta pam = par.getItemMeta();
    pam.setDisplayName(Nome);
    par.setItemMeta(pam);
    return par;
  }
  
  public static ItemStack createItemWithNameAndDurability(Material m, String Nome, int durabilidade)
  {
    ItemStack par = new ItemStack(m);
    par.setDurability((short)durabilidade);
    ItemMeta pam = par.getItemMeta();
    pam.setDisplayName(Nome);
    par.setItemMeta(pam);
    return par;
  }
  
  /**
   * Here par is the stack size and bom the durability.
   */
  public static ItemStack createItemWithAmountAndDurability(Material m, int par, int bom)
  {
    ItemStack ok = new ItemStack(m, par);
    ok.setDurability((short)bom);
    ItemMeta up = ok.getItemMeta();
    ok.setItemMeta(up);
    return ok;
  }
  
  public static ItemStack createItemWithLoreListAndDurability(Material m, String Nome, int durabilidade, List<String> Lore)
  {
    ItemStack par = new ItemStack(m);
    par.setDurability((short)durabilidade);
    ItemMeta pam = par.getItemMeta();
    // The list is handed to setLore as given, without wrapping.
    pam.setLore(Lore);
    pam.setDisplayName(Nome);
    par.setItemMeta(pam);
    return par;
  }
  
  public static ItemStack createItemWithLoreArrayAndDurability(Material m, String Nome, int durabilidade, String[] Lore)
  {
    ItemStack par = new ItemStack(m);
    par.setDurability((short)durabilidade);
    ItemMeta pam = par.getItemMeta();
    pam.setLore(Arrays.asList(Lore));
    pam.setDisplayName(Nome);
    par.setItemMeta(pam);
    return par;
  }
  
  public static ItemStack createItemWithAmount(Material m, int quantity)
  {
    return new ItemStack(m, quantity);
  }
  
  public static ItemStack createItemWithDurability(Material m, int durability)
  {
    ItemStack pam = new ItemStack(m);
    pam.setDurability((short)durability);
    return pam;
  }
  
  public static ItemStack createGlowingItemWithLore(Material m, String apelido, String[] lore, boolean glow)
  {
    ItemStack par = new ItemStack(m);
    ItemMeta pam = par.getItemMeta();
    pam.setLore(Arrays.asList(lore));
    pam.setDisplayName(apelido);
    // This uses the same glint technique as createGlowingItem, with a lore added.
    pam.addEnchant(Enchantment.LUCK, 1, true);
    pam.addItemFlags(ItemFlag.HIDE_ENCHANTS);
    par.setItemMeta(pam);
    return par;
  }
  
  public static ItemStack createItemWithEnchantNamed(Material m, String Nome, Enchantment enchant, int lvl)
  {
    ItemStack par = new ItemStack(m);
    par.addUnsafeEnchantment(enchant, lvl);
    ItemMeta meta = par.getItemMeta();
    meta.setDisplayName(Nome);
    par.setItemMeta(meta);
    return par;
  }
  
  public static ItemStack createItemWithLoreAndDurability(Material m, String apelido, String[] lore, int durabilidade)
  {
    ItemStack par = new ItemStack(m);
    par.setDurability((short)durabilidade);
    ItemMeta pam = par.getItemMeta();
    pam.setDisplayName(apelido);
    pam.setLore(Arrays.asList(lore));
    par.setItemMeta(pam);
    return par;
  }
  
  public static ItemStack createItemWithLoreAndEnchant(Material m, String apelido, String[] lore, Enchantment enchant, int lvl)
  {
    ItemStack par = new ItemStack(m);
    par.addUnsafeEnchantment(enchant, lvl);
    ItemMeta pam = par.getItemMeta();
    pam.setDisplayName(apelido);
    pam.setLore(Arrays.asList(lore));
    par.setItemMeta(pam);
    return par;
  }
  
  public static ItemStack createItemWithLoreAndTwoEnchants(Material m, String apelido, String[] lore, Enchantment enchant1, int lvl1, Enchantment enchant2, int lvl2)
  {
    ItemStack par = new ItemStack(m);
    par.addUnsafeEnchantment(enchant1, lvl1);
    // Enchantments are stored per type, so passing the same enchantment twice leaves only lvl2.
    par.addUnsafeEnchantment(enchant2, lvl2);
    ItemMeta pam = par.getItemMeta();
    pam.setDisplayName(apelido);
    pam.setLore(Arrays.asList(lore));
    par.setItemMeta(pam);
    return par;
  }
  
  public static ItemStack createItemWithLoreAndThreeEnchants(Material m, String apelido, String[] lore, Enchantment enchant1, int lvl1, Enchantment enchant2, int lvl2, Enchantment enchant3, int lvl3)
  {
    ItemStack par = new ItemStack(m);
    par.addUnsafeEnchantment(enchant1, lvl1);
    par.addUnsafeEnchantment(enchant2, lvl2);
    par.addUnsafeEnchantment(enchant3, lvl3);
    ItemMeta pam = par.getItemMeta();
    pam.setLore(Arrays.asList(lore));
    pam.setDisplayName(apelido);
    par.setItemMeta(pam);
    return par;
  }
  
  public static ItemStack createItemWithTwoEnchants(Material m, String apelido, Enchantment enchant1, int lvl1, Enchantment enchant2, int lvl2)
  {
    ItemStack par = new ItemStack(m);
    par.addUnsafeEnchantment(enchant1, lvl1);
    par.addUnsafeEnchantment(enchant2, lvl2);
    ItemMeta pam = par.getItemMeta();
    pam.setDisplayName(apelido);
    par.setItemMeta(pam);
    return par;
  }
  
  public static ItemStack createItemWithTwoEnchantsNamed(Material m, String apelido, Enchantment enchant1, int lvl1, Enchantment enchant2, int lvl2)
  {
    // The steps are identical to createItemWithTwoEnchants.
    ItemStack par = new ItemStack(m);
    par.addUnsafeEnchantment(enchant1, lvl1);
    par.addUnsafeEnchantment(enchant2, lvl2);
    ItemMeta pam = par.getItemMeta();
    pam.setDisplayName(apelido);
    par.setItemMeta(pam);
    return par;
  }
  
  public static ItemStack createItemWithThreeEnchants(Material m, String apelido, Enchantment enchant1, int lvl1, Enchantment enchant2, int lvl2, Enchantment enchant3, int lvl3)
  {
    ItemStack par = new ItemStack(m);
    // All three enchantments go on before the meta is fetched, for the same reason as the
    // single-enchant builders.
    par.addUnsafeEnchantment(enchant1, lvl1);
    par.addUnsafeEnchantment(enchant2, lvl2);
    par.addUnsafeEnchantment(enchant3, lvl3);
    ItemMeta pam = par.getItemMeta();
    pam.setDisplayName(apelido);
    par.setItemMeta(pam);
    return par;
  }
  
  public static ItemStack createColoredHelmet(Color c, String nome)
  {
    ItemStack par = new ItemStack(Material.LEATHER_HELMET);
    // The cast is valid because a leather armour stack carries LeatherArmorMeta; the boots,
    // chestplate and leggings builders below follow the same pattern.
    LeatherArmorMeta com = (LeatherArmorMeta)par.getItemMeta();
    com.setColor(c);
    com.setDisplayName(nome);
    par.setItemMeta(com);
    return par;
  }
  
  public static ItemStack createColoredBoots(Color c, String nome)
  {
    ItemStack par = new ItemStack(Material.LEATHER_BOOTS);
    LeatherArmorMeta bom = (LeatherArmorMeta)par.getItemMeta();
    bom.setColor(c);
    bom.setDisplayName(nome);
    par.setItemMeta(bom);
    return par;
  }
  
  public static ItemStack createColoredChestplate(Color c, String nome)
  {
    ItemStack par = new ItemStack(Material.LEATHER_CHESTPLATE);
    LeatherArmorMeta bom = (LeatherArmorMeta)par.getItemMeta();
    bom.setColor(c);
    bom.setDisplayName(nome);
    par.setItemMeta(bom);
    return par;
  }
  
  public static ItemStack createColoredLeggings(Color c, String nome)
  {
    ItemStack par = new ItemStack(Material.LEATHER_LEGGINGS);
    LeatherArmorMeta bom = (LeatherArmorMeta)par.getItemMeta();
    bom.setColor(c);
    bom.setDisplayName(nome);
    par.setItemMeta(bom);
    return par;
  }
  
  public static ItemStack createOwnedSkull(String Nome, String Jogador, String[] Lore)
  {
    // Unlike createSkullItem, the durability is set after construction and the display name comes
    // first in the parameters, but the resulting stack is built the same way.
    ItemStack par = new ItemStack(Material.SKULL_ITEM, 1);
    par.setDurability((short)3);
    SkullMeta pam = (SkullMeta)par.getItemMeta();
    pam.setDisplayName(Nome);
    // The owner is given as a player name string.
    pam.setOwner(Jogador);
    pam.setLore(Arrays.asList(Lore));
    par.setItemMeta(pam);
    return par;
  }
  
  public static ItemStack createBlueEnchantedChestplate()
  {
    ItemStack par = new ItemStack(Material.LEATHER_CHESTPLATE);
    // Level 10 is accepted only because the unsafe call skips the usual level limit.
    par.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
    LeatherArmorMeta bom = (LeatherArmorMeta)par.getItemMeta();
    bom.setColor(Color.BLUE);
    // The display name is whatever SQLMetodos.decodeLiteral returns.
    bom.setDisplayName(SQLMetodos.decodeLiteral(""));
    par.setItemMeta(bom);
    return par;
  }
  
  public static ItemStack createSpeedPotion(PotionEffectType pet, String apelido, String[] lore)
  {
    ItemStack potion = new ItemStack(Material.POTION);
    PotionMeta pam = (PotionMeta)potion.getItemMeta();
    // The duration is in ticks, so 3600 ticks at 20 per second lasts 180 seconds, and amplifier 9
    // means level 10. The true flag replaces any existing custom SPEED effect.
    pam.addCustomEffect(new PotionEffect(PotionEffectType.SPEED, 3600, 9), true);
    pam.setLore(Arrays.asList(lore));
    pam.setDisplayName(apelido);
    potion.setItemMeta(pam);
    return potion;
  }
  
  public static ItemStack createEnchantedSkull(String owner, String apelido, String[] lore, Enchantment enchant, Integer lvl)
  {
    ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short)3);
    // The Integer level is unboxed here, so a null lvl throws NullPointerException.
    skull.addUnsafeEnchantment(enchant, lvl);
    SkullMeta pam = (SkullMeta)skull.getItemMeta();
    pam.setDisplayName(apelido);
    pam.setLore(Arrays.asList(lore));
    pam.setOwner(owner);
    skull.setItemMeta(pam);
    return skull;
  }
  
  public static ItemStack createSpawnerItem(String displayName, int stackSize, EntityType mob)
  {
    // stackSize goes straight into the constructor as the amount.
    ItemStack spawner = new ItemStack(Material.MOB_SPAWNER, stackSize);
    List<String> lore = new ArrayList<>();
    String mobType = mob.toString();
    // Capitalize the entity type name, e.g. "ZOMBIE" -> "Zombie"
    String mobName = mobType.substring(0, 1).toUpperCase() + mobType.substring(1).toLowerCase();
    // The single lore line is the formatted mob name followed by the suffix returned by
    // SQLMetodos.decodeLiteral.
    String loreLine = mobName + SQLMetodos.decodeLiteral("");
    lore.add(loreLine);
    ItemMeta meta = spawner.getItemMeta();
    meta.setLore(lore);
    meta.setDisplayName(displayName);
    spawner.setItemMeta(meta);
    return spawner;
  }
}
