/*
 * Keeps one shared static JDBC connection and the database name for the plugin, opened by connect
 * and closed by disconnect. connect reads host, port, database, user and password from Config,
 * builds the URL around host, port and database, reports the outcome on the console sender, and
 * then runs the three setup statements through initDatabase. SQLMetodos reads the static
 * connection field directly, so connect must succeed before any of its queries run.
 */
package com.elmevik.ticket.conexao;

import com.elmevik.ticket.Register;
import com.elmevik.ticket.api.Config;
import com.elmevik.ticket.metodos.Msg;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.bukkit.Bukkit;

public class Conexao {

	public static String database = null;
	
	public static Connection connection = null;
	

	/**
	 * Closes and clears the shared connection; if close throws, the field keeps its old reference
	 * and the error is dropped.
	 */
	public static void disconnect() {
		if(connection != null) {
			try {
				connection.close();
				connection = null;
			} catch (SQLException e) {}
			
		}
		
	}

	/**
	 * Null-tolerant close for finally blocks; an error on close is swallowed, so it never replaces
	 * the caller's return value.
	 */
	public static void close(PreparedStatement stm) {
		if(stm != null) {
			try {
				stm.close();
			} catch (SQLException e) {}
		}
	}


	public static void connect() {
		 String HOST = Config.instance.getString(Register.decrypt(""));
		 int PORTA = Config.instance.getInt(Register.decrypt(""));
		 // Only the database name is kept in a static field; host, port, user and password live
		 // just for this call.
		 database = Config.instance.getString(Register.decrypt(""));
		 String USUARIO = Config.instance.getString(Register.decrypt(""));
		 String SENHA = Config.instance.getString(Register.decrypt(""));
		
		try {
			connection = DriverManager.getConnection(Register.decrypt("")+ HOST + Register.decrypt("")
			+ PORTA + Register.decrypt("") +database,USUARIO,SENHA);
			
			
			
			 Bukkit.getConsoleSender().sendMessage(Msg.prefix+Register.decrypt(""));
			// Reached only after getConnection returns; on SQLException the setup statements are
			// skipped and connection keeps its previous value.
			initDatabase();
			
			
		} catch (SQLException e) {
			Bukkit.getConsoleSender().sendMessage(Msg.prefix+Register.decrypt(""));
			e.printStackTrace();
		}
		
		
		
	}
	
	
	/**
	 * Runs the setup steps in the order A, C, B; each catches its own SQLException, so one failing
	 * does not stop the next.
	 */
	public static void initDatabase() {
		runInitUpdateA();
		runInitUpdateC();
		runInitUpdateB();
		}
	
	
	
	private static void runInitUpdateA() {
		PreparedStatement stm = null;
		try {
			stm = connection.prepareStatement(Register.decrypt(""));
			stm.executeUpdate();
			stm.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// The finally close covers the exception path; on the normal path the statement is
			// already closed, and closing it again has no effect under JDBC.
			close(stm);
		}
		
	}

	
	private static void runInitUpdateC() {
		PreparedStatement stm = null;
		try {
			stm = connection.prepareStatement(Register.decrypt(""));
			stm.executeUpdate();
			stm.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(stm);
		}
		
	}
	private static void runInitUpdateB() {
		PreparedStatement stm = null;
		try {
			stm = connection.prepareStatement(Register.decrypt(""));
			stm.executeUpdate();
			stm.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(stm);
		}
		
	}
	
}
