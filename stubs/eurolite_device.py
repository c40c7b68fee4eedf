#!/usr/bin/env python3
# Stand-in for the Eurolite USB-DMX512-PRO MK2 (the USB device itself is not here).
# Opens a pseudo-terminal in raw mode and prints its path to connect to as the first line.
# Then prints for each complete frame "DMX <channel>=<value> ..." (channels not 0),
# "DMX all 0", or "bad frame ..." for bytes that are not a label-6 frame of 513 data bytes.
# Runs until it is stopped.
import os, sys, tty

master, slave = os.openpty()
tty.setraw(slave)
print(os.ttyname(slave), flush=True)

buffer = bytearray()
while True:
    buffer += os.read(master, 4096)
    while buffer:
        if buffer[0] != 0x7E:
            start = buffer.find(0x7E)
            print("bad frame: %d bytes without 0x7E" % (len(buffer) if start < 0 else start), flush=True)
            del buffer[:len(buffer) if start < 0 else start]
            continue
        if len(buffer) < 4:
            break
        length = buffer[2] | buffer[3] << 8
        if buffer[1] != 6 or length != 513:
            print("bad frame: label %d, length %d" % (buffer[1], length), flush=True)
            del buffer[0]
            continue
        if len(buffer) < 518:
            break
        frame, buffer = buffer[:518], buffer[518:]
        if frame[4] != 0 or frame[517] != 0xE7:
            print("bad frame: start code %d, end 0x%02X" % (frame[4], frame[517]), flush=True)
            continue
        values = ["%d=%d" % (channel, value) for channel, value in enumerate(frame[5:517], 1) if value]
        print("DMX " + (" ".join(values) if values else "all 0"), flush=True)
