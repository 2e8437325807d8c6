#!/usr/bin/env python3
"""Builds the app's assets into target/assets (run by Maven in generate-sources, before aar.sh):
click.mp4, the SQLite database LaunchActivity copies to remote.db, from src/main/sql/remote.sql;
otopus102.bin, a placeholder firmware image (version text, NUL, a fixed byte pattern; 4096 bytes);
and a copy of src/main/assets/*."""
import os, shutil, sqlite3, sys

out = sys.argv[1] if len(sys.argv) > 1 else 'target/assets'
os.makedirs(out, exist_ok=True)

db = os.path.join(out, 'click.mp4')
if os.path.exists(db):
    os.remove(db)
with open('src/main/sql/remote.sql', encoding='utf-8') as f, sqlite3.connect(db) as con:
    con.executescript(f.read())
con.close()

image = b'v.1.0.2\0'
image += bytes((i * 31 + 7) & 0xff for i in range(4096 - len(image)))
with open(os.path.join(out, 'otopus102.bin'), 'wb') as f:
    f.write(image)

for name in os.listdir('src/main/assets'):
    shutil.copyfile(os.path.join('src/main/assets', name), os.path.join(out, name))
