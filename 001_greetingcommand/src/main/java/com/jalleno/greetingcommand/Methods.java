/*
 * Turns config templates into chat text. response joins replies.list into a comma-separated mood
 * list, fills the {player}, {moods}, {version} and {permission} placeholders, and converts &
 * colour codes. permissionError puts the error prefix before the permission message and runs the
 * result through response.
 */
package com.jalleno.greetingcommand;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * The mood list is read from the live plugin config rather than Greeting's cached field. For
 * example, happy and sad give "happy, sad, ", and cutting the last two characters leaves "happy,
 * sad".
 */
public class Methods {
	//Permission Errors
	public String permissionError(String playername, String permission, FileConfiguration configFile){return response("&f"+configFile.getString("prefix.error")+"&f"+configFile.getString("message.error.permission"), playername, permission);}
	//Message Parsing
	public String response(String configResponse, String playername, String permission){String moodlist=new String();for(int i=0; i<GreetingCommand.getMainInstance().getConfig().getStringList("replies.list").size(); i++)moodlist=moodlist+GreetingCommand.getMainInstance().getConfig().getStringList("replies.list").get(i)+", ";if(moodlist.length()>=2)moodlist=moodlist.substring(0, moodlist.length()-2);configResponse=configResponse.replaceAll("\\{player}", playername);configResponse=configResponse.replaceAll("\\{moods}", moodlist);configResponse=configResponse.replaceAll("\\{version}", GreetingCommand.VERSION);configResponse=configResponse.replaceAll("\\{permission}", permission);return GreetingCommand.color(configResponse);}
}
