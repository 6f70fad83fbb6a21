/*
 * Serves the stream API inside the service. startStream turns a space-separated line of an rtmp
 * URL and name=value options into an rtmpdump command, hands it to the shared Rtmpdump and returns
 * a fixed local HTTP address. stopStream asks the same Rtmpdump to stop. With no Rtmpdump both
 * calls do nothing, and startStream returns an empty string.
 */
package com.obvidor.smart.pro.service;

import android.util.Log;

import com.obvidor.smart.pro.rtmpdump.Rtmpdump;

public class RtmpApiImpl extends RtmpApiStub {
	private String tag = "IRtmpImpl";
	private Rtmpdump rtmpdump = null;

	public RtmpApiImpl(Rtmpdump rtmpdump) {
		this.rtmpdump = rtmpdump;
	}

	// Maps an option name to its rtmpdump command-line flag, or "" if unknown.
	private String toOptionFlag(String tag) {
		String optionFlag = "";

		// Matching is case-insensitive, so "PlayPath" and "playpath" both give "y".
		if (tag.toLowerCase().equals("swfurl")) {
			optionFlag = "s";
		} else if (tag.toLowerCase().equals("tcurl")) {

			optionFlag = "t";
		} else if (tag.toLowerCase().equals("pageurl")) {
			optionFlag = "p";
		} else if (tag.toLowerCase().equals("playpath")) {
			optionFlag = "y";
		} else if (tag.toLowerCase().equals("playlist")) {
			optionFlag = "Y";
		} else if (tag.toLowerCase().equals("protocol")) {
			optionFlag = "l";
		} else if (tag.toLowerCase().equals("socks")) {
			optionFlag = "S";
		} else if (tag.toLowerCase().equals("port")) {
			optionFlag = "c";
		} else if (tag.toLowerCase().equals("host")) {
			optionFlag = "n";
		} else if (tag.toLowerCase().equals("app")) {
			optionFlag = "a";
		} else if (tag.toLowerCase().equals("auth")) {
			optionFlag = "u";
		} else if (tag.toLowerCase().equals("conn")) {
			optionFlag = "C";
		} else if (tag.toLowerCase().equals("flashver")) {
			optionFlag = "f";
		} else if (tag.toLowerCase().equals("live")) {
			optionFlag = "v";
		} else if (tag.toLowerCase().equals("realtime")) {
			optionFlag = "R";
		} else if (tag.toLowerCase().equals("flv")) {
			optionFlag = "o";
		} else if (tag.toLowerCase().equals("resume")) {
			optionFlag = "e";
		} else if (tag.toLowerCase().equals("timeout")) {
			optionFlag = "m";
		} else if (tag.toLowerCase().equals("buffer")) {
			optionFlag = "b";
		} else if (tag.toLowerCase().equals("skip")) {
			optionFlag = "k";
		} else if (tag.toLowerCase().equals("subscribe")) {
			optionFlag = "d";
		} else if (tag.toLowerCase().equals("start")) {
			optionFlag = "A";
		} else if (tag.toLowerCase().equals("stop")) {
			optionFlag = "B";
		} else if (tag.toLowerCase().equals("token")) {
			optionFlag = "T";
		} else if (tag.toLowerCase().equals("hashes")) {
			optionFlag = "#";
		} else if (tag.toLowerCase().equals("debug")) {
			optionFlag = "z";
		} else if (tag.toLowerCase().equals("quiet")) {
			optionFlag = "q";
		} else if (tag.toLowerCase().equals("verbose")) {
			optionFlag = "V";
		} else if (tag.toLowerCase().equals("jtv")) {
			optionFlag = "j";
		}
		return optionFlag;
	}

	private String buildCommandLine(String cmdLine) {
		String rtmpCmd = "rtmpdump -r ";
		String options = "";
		// Input with no space is taken whole as the URL, with no option parsing.
		if (cmdLine.contains(" ")) {
			String cmdArray[] = cmdLine.split(" ");
			for (int i = 0; i < cmdArray.length; i++) {
				String oneCmdLine = cmdArray[i];
				if (oneCmdLine.isEmpty()) {
					continue;
				}
				// Every token starting with "rtmp" is appended straight after -r with no
				// separator, so two such tokens run together.
				if (oneCmdLine.startsWith("rtmp")) {
					rtmpCmd += oneCmdLine;
				} else {
					Log.d(tag, "cmdLine=" + oneCmdLine);
					// Splitting at the first '=' lets values contain '=', such as query strings.
					int index = oneCmdLine.indexOf("=");
					if (index < 0) {
						continue;
					}
					// This local shadows the tag field, hence this.tag in the next log call.
					String tag = oneCmdLine.substring(0, index);
					Log.d(this.tag, "tag=" + tag);
					String value = oneCmdLine.substring(index + 1);
					String flag = this.toOptionFlag(tag);
					// Names that toOptionFlag does not know give "" and are dropped.
					if (!flag.isEmpty()) {
						options += (" -" + flag + " " + value);
					}

				}
			}
		} else {
			rtmpCmd = "rtmpdump -r " + cmdLine;
		}
		return rtmpCmd + options;

	}

	@Override
	public String startStream(String cmdLine) {
		String ipAddr = "";
		if (this.rtmpdump != null) {
			this.rtmpdump.runCommand(this.buildCommandLine(cmdLine));
			ipAddr = "http://127.0.0.1:9091";
		}
		return ipAddr;
	}

	@Override
	public void stopStream() {
		if (this.rtmpdump != null) {
			this.rtmpdump.stopRun();
		}

	}
}
