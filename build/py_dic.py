#!/usr/bin/env python3
"""Writes src/main/assets/py_dic.json, the pinyin dictionary that DatabaseManager hands to the
search database at sign-in: a list of one-entry maps, each from a toneless pinyin reading (ü as v)
to the characters read that way. The characters are those of GB 2312 and Big5, each under its
first Unihan kMandarin reading. Needs Debian's unicode-data (apt-get install unicode-data)."""
import bz2, collections, json, os, unicodedata


def unihan(name, key):
    values = {}
    for line in bz2.open('/usr/share/unicode/%s.txt.bz2' % name, 'rt', encoding='utf-8'):
        if line.startswith('U+'):
            code, field, value = line.rstrip('\n').split('\t')
            if field == key:
                values[int(code[2:], 16)] = value
    return values


def toneless(reading):
    text = unicodedata.normalize('NFD', reading.split()[0]).replace('u\u0308', 'v')
    return ''.join(c for c in text if not unicodedata.combining(c)).lower()


mandarin = unihan('Unihan_Readings', 'kMandarin')
charsets = set(unihan('Unihan_OtherMappings', 'kGB0')) | set(unihan('Unihan_OtherMappings', 'kBigFive'))
groups = collections.defaultdict(str)
for code in sorted(charsets & set(mandarin)):
    groups[toneless(mandarin[code])] += chr(code)
lines = [json.dumps({py: groups[py]}, ensure_ascii=False) for py in sorted(groups)]
path = os.path.join(os.path.dirname(__file__), '..', 'src', 'main', 'assets', 'py_dic.json')
with open(path, 'w', encoding='utf-8') as out:
    out.write('[\n' + ',\n'.join(lines) + '\n]\n')
