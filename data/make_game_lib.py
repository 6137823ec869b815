#!/usr/bin/env python3
"""Builds res/raw/wy.zip (raw 0x7f0f0006): a zip holding game_lib.db, a SQLite file whose
game_lib_table lists known game packages (GameLibSchema.importGameLib copies them into boost.db).
Run from the repo root: python3 data/make_game_lib.py"""
import os, sqlite3, tempfile, zipfile

GAMES = [
    "com.supercell.clashofclans", "com.supercell.clashroyale", "com.supercell.brawlstars",
    "com.king.candycrushsaga", "com.king.candycrushsodasaga", "com.mojang.minecraftpe",
    "com.roblox.client", "com.kiloo.subwaysurf", "com.imangi.templerun2",
    "com.rovio.angrybirds", "com.halfbrick.fruitninjafree", "com.miniclip.eightballpool",
    "com.tencent.ig", "com.pubg.imobile", "com.activision.callofduty.shooter",
    "com.dts.freefireth", "com.mobile.legends", "com.innersloth.spacemafia",
    "com.outfit7.mytalkingtomfree", "com.ea.game.pvzfree_row", "com.gameloft.android.ANMP.GloftA8HM",
    "com.nianticlabs.pokemongo", "com.playrix.homescapes", "com.playrix.gardenscapes",
    "com.zynga.words3", "com.ketchapp.stack", "com.fingersoft.hillclimb",
    "com.sybogames.subway.surfers.game", "com.netmarble.mherosgb", "com.igg.android.lordsmobile",
]

out = os.path.join("src", "main", "res", "raw", "wy.zip")
with tempfile.TemporaryDirectory() as tmp:
    db_path = os.path.join(tmp, "game_lib.db")
    db = sqlite3.connect(db_path)
    db.execute("CREATE TABLE game_lib_table (_id INTEGER PRIMARY KEY, package_name_id TEXT)")
    db.executemany("INSERT INTO game_lib_table (package_name_id) VALUES (?)", [(g,) for g in GAMES])
    db.commit()
    db.close()
    with zipfile.ZipFile(out, "w", zipfile.ZIP_DEFLATED) as z:
        z.write(db_path, "game_lib.db")
print(out, os.path.getsize(out), "bytes,", len(GAMES), "games")
