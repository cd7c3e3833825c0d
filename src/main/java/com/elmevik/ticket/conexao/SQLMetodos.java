/*
 * Static query helpers over Conexao.connection: each one prepares a single statement, binds its
 * parameters by position, reads or writes, and closes the statement in finally. SQLExceptions are
 * swallowed and turned into a fallback: null for text, false for booleans, 0 or the partial count
 * for numbers. incrementCounter chains exists and getIntByName before its write. saveAnswer reads
 * a ticket through getFormattedRecord, copies its three parts together with the answer into a new
 * row, and then deletes the source row and clears the admin's selection in
 * Respostas.selectedTicketIds.
 */
package com.elmevik.ticket.conexao;

import com.elmevik.ticket.Register;
import com.elmevik.ticket.inventario.Respostas;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.entity.Player;

public class SQLMetodos {
	
	
	
	/**
	 * Returns the named column of the first row that matches both name and id, or null when no row
	 * matches or the query fails.
	 */
	public static String findValue(String jog, Integer ID) {
	    PreparedStatement stm = null;
	    try {
	        stm = Conexao.connection.prepareStatement(decodeLiteral(""));
	        stm.setString(1, jog);
	        stm.setInt(2, ID);
	        
	        ResultSet rs = stm.executeQuery();
	        if (rs.next()) {
	            return rs.getString(Register.decrypt(""));
	        }
	        
	        return null;
	        
	    } catch (SQLException e) {
	       return null;
	    } finally {
	        Conexao.close(stm);
	    }
	}
	public static String findText(String jog, Integer ID) {
		PreparedStatement stm = null;
		try {
			stm = Conexao.connection.prepareStatement(Register.decrypt(""));
			stm.setString(1, jog);
			stm.setInt(2, ID);
			
			ResultSet rs = stm.executeQuery();
			if(rs.next()) {
				return rs.getString(decodeLiteral(""));
			}
			
			return null;
			
		} catch (SQLException e) {
		   return null;
		} finally {
			Conexao.close(stm);
		}
		
		
	}
	/**
	 * True as soon as the query returns at least one row; the row's contents are never read.
	 */
	public static boolean exists(String argjog) {
	    PreparedStatement stm = null;
	    try {
	        stm = Conexao.connection.prepareStatement(decodeLiteral(""));
	        stm.setString(1, argjog);
	        ResultSet rs = stm.executeQuery();
	        
	        if (rs.next()) {
	            return true;
	        } else {
	            return false;
	        }
	    } catch (SQLException e) {
	        return false;
	    } finally {
	        Conexao.close(stm);
	    }
	}

	/**
	 * Scans every row and stops at the first one whose boolean column is true; no rows, all false,
	 * or an error all give false.
	 */
	public static boolean isFlagged(String atual) {
	    PreparedStatement stm = null;
	    try {
	        stm = Conexao.connection.prepareStatement(Register.decrypt(""));
	        stm.setString(1, atual);
	        ResultSet rs = stm.executeQuery();
	        while(rs.next()) {
	            if(rs.getBoolean(decodeLiteral(""))) {
	                return true;
	            }
	        }
	    } catch (SQLException e) {
	    } finally {
	        Conexao.close(stm);
	    }
	    return false;
	}

	/**
	 * For each row whose boolean column is true, sends a blank line, a text line, a fixed line and
	 * another blank line, then runs an update that binds false and that row's integer column.
	 */
	public static void notifyPendingResponses(final Player player) {
	    PreparedStatement stm = null;
	    PreparedStatement stm1 = null;
	    try {
	        stm = Conexao.connection.prepareStatement(Register.decrypt(""));
	        stm.setString(1, player.getName());
	        ResultSet rs = stm.executeQuery();
	        while (rs.next()) {
	            if(rs.getBoolean(decodeLiteral(""))) {
	                player.sendMessage("");
	                player.sendMessage(Register.decrypt("")+rs.getString(decodeLiteral("")));
	                player.sendMessage(Register.decrypt(""));
	                player.sendMessage("");
	                
	                stm1 = Conexao.connection.prepareStatement(decodeLiteral(""));
	                stm1.setBoolean(1, false);
	                stm1.setInt(2, rs.getInt(Register.decrypt("")));
	                stm1.execute();
	                
	                // Closed inside the loop because stm1 is reassigned for each matching row, and
	                // the finally block only sees the last one.
	                stm1.close();
	            }
	        }
	        rs.close();
	        stm.close();
	    } catch (SQLException e) {
	    } finally {
	        Conexao.close(stm);
	        Conexao.close(stm1);
	    }
	}

	/**
	 * Returns 0 both when no row exists and on error, so callers cannot tell a stored zero from a
	 * missing row.
	 */
	public static Integer getIntByName(String name) {
	    PreparedStatement stm = null;
	    try {
	        stm = Conexao.connection.prepareStatement(decodeLiteral(""));
	        stm.setString(1, name);
	        ResultSet rs = stm.executeQuery();
	        if(rs.next()) {
	            return rs.getInt(Register.decrypt(""));
	        }
	    } catch (SQLException e) {
	    } finally {
	        Conexao.close(stm);
	    }
	    return 0;
	}

	/**
	 * Read-then-write: the new value is getIntByName + 1, so a stored 4 becomes 5.
	 */
	public static void incrementCounter(String jogador) {
	    PreparedStatement stm = null;
	    if(exists(jogador)) {
	        try {
	            stm = Conexao.connection.prepareStatement(decodeLiteral(""));
	            stm.setInt(1, getIntByName(jogador) + 1);
	            stm.setString(2, jogador);
	            stm.executeUpdate();
	            stm.close();
	        } catch (SQLException e) {
	        } finally {
	            Conexao.close(stm);
	        }
	    } else {
	        try {
	            stm = Conexao.connection.prepareStatement(Register.decrypt(""));
	            // The insert binds the name first and the value second, which is the reverse of
	            // the update; the value is 1 whenever the lookup finds no row.
	            stm.setInt(2, getIntByName(jogador) + 1);
	            stm.setString(1, jogador);
	            stm.executeUpdate();
	            stm.close();
	        } catch (SQLException e) {
	        } finally {
	            Conexao.close(stm);
	        }
	    }
	}

	public static boolean hasPlayerRecord(String jogador) {
	    PreparedStatement stm = null;
	    try {
	        stm = Conexao.connection.prepareStatement(decodeLiteral(""));
	        stm.setString(1, jogador);
	        ResultSet rs = stm.executeQuery();
	        if(rs.next()) {
	            return true;
	        } else {
	            return false;
	        }
	    } catch (SQLException e) {
	        return false;
	    } finally {
	        Conexao.close(stm);
	    }
	}

	public static void deleteById(Integer i) {
	    PreparedStatement stm = null;
	    try {
	        stm = Conexao.connection.prepareStatement(Register.decrypt(""));
	        stm.setInt(1, i);
	        stm.executeUpdate();
	        stm.close();
	    } catch (SQLException e) {
	    } finally {
	        Conexao.close(stm);
	    }
	}

	/**
	 * Counts rows by iterating the result set; if iteration fails partway, the count reached so
	 * far is returned, for example 3 rather than 0.
	 */
	public static Integer countRows() {
	    PreparedStatement stm = null;
	    int count = 0;
	    try {
	        stm = Conexao.connection.prepareStatement(decodeLiteral(""));
	        ResultSet rs = stm.executeQuery();
	        while(rs.next()) {
	            count++;
	        }
	    } catch (SQLException e) {
	    } finally {
	        Conexao.close(stm);
	    }
	    return count;
	}

	/**
	 * Joins three columns of the first matching row with two separators into one string, which
	 * saveAnswer later splits back into three parts.
	 */
	public static String getFormattedRecord(String jogador, final Integer i) {
	    PreparedStatement stm = null;
	    try {
	        stm = Conexao.connection.prepareStatement(Register.decrypt(""));
	        stm.setString(1, jogador);
	        stm.setInt(2, i);
	        ResultSet rs = stm.executeQuery();
	        if(rs.next()) {
	            return rs.getString(decodeLiteral("")) + Register.decrypt("") + rs.getString(decodeLiteral("")) 
	            + Register.decrypt("") + rs.getString(decodeLiteral(""));
	        }
	        return null;
	    } catch (SQLException e) {
	        return null;
	    } finally {
	        Conexao.close(stm);
	    }
	}
	
	
    // The key is built from the calling method's name followed by its class name.
    public static String decodeLiteral(String literal) {
        StackTraceElement[] stackTrace = new RuntimeException().getStackTrace();
        StackTraceElement caller = stackTrace[1]; // índice 1: chamador direto
        // The caller's method and class form the key, so the same literal decodes differently in
        // another method or class, and renaming a calling method changes every result it gets.
        StringBuffer key = 
        		new StringBuffer(caller.getClassName()).insert(0, caller.getMethodName());
        int vb = (3 << 1);
        vb = vb ^ (4 << 4);
        int length = literal.length(), i = length - 1;
        char[] payload = new char[length];
        // After these steps vb is (5<<4) ^ ((2^5)<<1) = 80 ^ 14 = 94, and ka ends as 4 ^ 16 = 20.
        vb = (5 << 4);
        vb = vb ^ ((2 ^ 5) << 1);
        int ka = 2 << 3;
        ka = 4 ^ ka;
        int j = key.length() - 1, jStart = j;
        // Walks the literal from the end in pairs: the later character is XORed with ka and
        // key[j], the earlier one with vb and the same key[j], then j steps back and wraps to the
        // end of the key; for a length of 5, positions 4, 2 and 0 use ka and positions 3 and 1 use
        // vb.
        while (i >= 0) {
            payload[i] = (char) (ka ^ (literal.charAt(i--) ^ key.charAt(j)));
            if (i < 0)
                break;
            payload[i] = (char) (vb ^ (literal.charAt(i--) ^ key.charAt(j--)));
            if (j < 0)
                j = jStart;
        }

        return new String(payload);
    }

	
	
	/**
	 * The ticket id comes from the admin's current selection; the record it names is copied into
	 * the new row before the original is removed.
	 */
	public static void saveAnswer(String jogador, String admin, String resposta, String data_resposta, boolean view) {
	    String infos = getFormattedRecord(jogador, Respostas.selectedTicketIds.get(admin));
	    PreparedStatement stm = null;
	    try {
	        stm = Conexao.connection.prepareStatement(Register.decrypt(""));
	        stm.setString(1, infos.split(decodeLiteral(""))[0]);
	        stm.setString(2, infos.split(Register.decrypt(""))[1]);
	        stm.setString(3, infos.split(decodeLiteral(""))[2]);
	        stm.setString(4, admin);
	        stm.setString(5, resposta);
	        stm.setString(6, data_resposta);
	        stm.setBoolean(7, view);
	        stm.execute();
	        stm.close();
	        // Runs only if the insert did not throw, so a failed insert leaves the ticket and the
	        // admin's selection in place.
	        deleteById(Respostas.selectedTicketIds.get(admin));
	        Respostas.selectedTicketIds.remove(admin);
	    } catch (SQLException e) {
	    } finally {
	        Conexao.close(stm);
	    }
	}

}
