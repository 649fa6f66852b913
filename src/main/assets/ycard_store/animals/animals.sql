[{"card_id": "cat", "card_name": "猫", "card_name_en": "Cat"}, {"card_id": "dog", "card_name": "狗", "card_name_en": "Dog"}, {"card_id": "cow", "card_name": "牛", "card_name_en": "Cow"}]
